package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.BaseModel2;
import app.mvp.contract.BaseView;

public class WebViewPresenter extends BasePresenter<BaseModel2, BaseView> {
    public WebViewPresenter(BaseModel2 baseModel2, BaseView baseView) {
        super(baseModel2, baseView);
    }

    /**
     * Only delegates to super.onDestroy(); this presenter holds no state of its own to release.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
