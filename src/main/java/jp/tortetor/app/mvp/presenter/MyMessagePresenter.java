package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.SharedModel;
import app.mvp.contract.SharedView;

/**
 * Keeps no fields or error handler. onDestroy() does nothing beyond the base version.
 */
public class MyMessagePresenter extends BasePresenter<SharedModel, SharedView> {

    public MyMessagePresenter(SharedModel sharedModel, SharedView sharedView) {
        super(sharedModel, sharedView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
