package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.EmptyModel;
import app.mvp.contract.EmptyView;

/**
 * Holds no fields or handler. onDestroy() adds nothing to the base version.
 */
public class CropImagePresenter extends BasePresenter<EmptyModel, EmptyView> {
    public CropImagePresenter(EmptyModel emptyModel, EmptyView emptyView) {
        super(emptyModel, emptyView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
