/*
 * Binds a LoginModel to a LoginView through the framework's base presenter and holds a public
 * RxErrorHandler that onDestroy clears.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.LoginModel;
import app.mvp.contract.LoginView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
    public RxErrorHandler errorHandler;

    public LoginPresenter(LoginModel loginModel, LoginView v) {
        super(loginModel, v);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped only after the base teardown.
        errorHandler = null;
    }
}
