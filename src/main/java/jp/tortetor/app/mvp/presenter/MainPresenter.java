package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.CoreModel;
import app.mvp.contract.ActivityView;

/**
 * Holds no fields or handler. onDestroy() only defers to the base version.
 */
public class MainPresenter extends BasePresenter<CoreModel, ActivityView> {

    public MainPresenter(CoreModel coreModel, ActivityView activityView) {
        super(coreModel, activityView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
