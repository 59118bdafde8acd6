/*
 * Joins an ActionModel and a StatusView through the framework's base presenter and keeps a public
 * RxErrorHandler that onDestroy clears.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.ActionModel;
import app.mvp.contract.StatusView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CodePresenter extends BasePresenter<ActionModel, StatusView> {
    public RxErrorHandler errorHandler;

    public CodePresenter(ActionModel actionModel, StatusView statusView) {
        super(actionModel, statusView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulled after the base teardown has run.
        errorHandler = null;
    }
}
