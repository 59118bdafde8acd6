/*
 * Ties a ProfileModel to a SignInView through the framework's base presenter and holds a public
 * RxErrorHandler that is released on destroy.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.ProfileModel;
import app.mvp.contract.SignInView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class RegisterPresenter extends BasePresenter<ProfileModel, SignInView> {
    public RxErrorHandler errorHandler;

    public RegisterPresenter(ProfileModel profileModel, SignInView signInView) {
        super(profileModel, signInView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulled only once the base teardown has completed.
        errorHandler = null;
    }
}
