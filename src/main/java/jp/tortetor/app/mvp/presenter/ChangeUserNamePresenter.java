/*
 * Connects a UserModel to a UserView through the framework's base presenter and holds a public
 * RxErrorHandler that onDestroy clears.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.UserModel;
import app.mvp.contract.UserView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ChangeUserNamePresenter extends BasePresenter<UserModel, UserView> {
    public RxErrorHandler errorHandler;

    public ChangeUserNamePresenter(UserModel userModel, UserView userView) {
        super(userModel, userView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Released only once the base teardown has finished.
        errorHandler = null;
    }
}
