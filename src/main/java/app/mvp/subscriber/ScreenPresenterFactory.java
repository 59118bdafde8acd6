/*
 * Dagger factory that returns a new presenter for one of ten screens each time get() is called.
 * Every provider is read on every call before the index is looked at. Model and view are then cast
 * to the interfaces the chosen presenter takes. Most presenters then get the error handler
 * assigned as a field. Nothing is cached here, so two calls give two separate presenters.
 */
package app.mvp.subscriber;

import javax.inject.Provider;

import app.mvp.contract.AccountModel;
import app.mvp.contract.ActionModel;
import app.mvp.contract.AvatarModel;
import app.mvp.contract.BaseModel2;
import app.mvp.contract.BaseView;
import app.mvp.contract.FeedModel;
import app.mvp.contract.FeedView;
import app.mvp.contract.LoginModel;
import app.mvp.contract.LoginView;
import app.mvp.contract.MemberModel;
import app.mvp.contract.MemberView;
import app.mvp.contract.ProfileModel;
import app.mvp.contract.RefreshView;
import app.mvp.contract.SharedModel;
import app.mvp.contract.SharedView;
import app.mvp.contract.SignInView;
import app.mvp.contract.StatusView;
import app.mvp.contract.UserDetailView;
import app.mvp.contract.UserModel;
import app.mvp.contract.UserView;
import dagger.internal.Factory;
import jp.tortetor.app.mvp.presenter.AccountSecurityPresenter;
import jp.tortetor.app.mvp.presenter.ChangePasswordPresenter;
import jp.tortetor.app.mvp.presenter.ChangeUserNamePresenter;
import jp.tortetor.app.mvp.presenter.CodePresenter;
import jp.tortetor.app.mvp.presenter.LoginPresenter;
import jp.tortetor.app.mvp.presenter.MyMessagePresenter;
import jp.tortetor.app.mvp.presenter.RegisterPresenter;
import jp.tortetor.app.mvp.presenter.UserPresenter;
import jp.tortetor.app.mvp.presenter.UserSettingPresenter;
import jp.tortetor.app.mvp.presenter.WebViewPresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenters built from a model, a view and the error handler (application, image loader and app
 * manager are read and not kept). The index picks the presenter: 0 AccountSecurity,
 * 1 ChangePassword, 2 ChangeUserName, 3 Code, 4 Login, 5 MyMessage, 6 Register, 7 User,
 * 8 UserSetting, 9 WebView.
 */
public final class ScreenPresenterFactory implements Factory<Object> {
    public final Provider modelProvider;
    public final Provider viewProvider;
    public final Provider errorHandlerProvider;
    public final Provider applicationProvider;
    public final Provider imageLoaderProvider;
    public final Provider appManagerProvider;
    /**
     * Fixed at construction, so one factory instance always builds the same kind of presenter.
     */
    public final int index;

    public ScreenPresenterFactory(Provider modelProvider, Provider viewProvider, Provider errorHandlerProvider,
                                  Provider applicationProvider, Provider imageLoaderProvider,
                                  Provider appManagerProvider, int index) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
        this.index = index;
    }

    @Override
    public Object get() {
        // Model and view stay untyped until the switch. Each case casts them, so a provider wired
        // to the wrong index fails with ClassCastException on this call.
        Object model = modelProvider.get();
        Object view = viewProvider.get();
        RxErrorHandler errorHandler = (RxErrorHandler) errorHandlerProvider.get();
        // The results are thrown away; the calls only make each provider run once per get(). This
        // also happens for indexes 5 and 9.
        applicationProvider.get();
        imageLoaderProvider.get();
        appManagerProvider.get();
        switch (index) {
            case 0: {
                // The error handler is assigned after the constructor has returned, so the
                // constructor itself cannot reach it.
                AccountSecurityPresenter p = new AccountSecurityPresenter((MemberModel) model, (MemberView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            case 1: {
                ChangePasswordPresenter p = new ChangePasswordPresenter((AccountModel) model, (RefreshView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            case 2: {
                ChangeUserNamePresenter p = new ChangeUserNamePresenter((UserModel) model, (UserView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            case 3: {
                CodePresenter p = new CodePresenter((ActionModel) model, (StatusView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            case 4: {
                LoginPresenter p = new LoginPresenter((LoginModel) model, (LoginView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            // Indexes 5 and 9 get no error handler from this factory. The handler read above goes
            // unused for them.
            case 5:
                return new MyMessagePresenter((SharedModel) model, (SharedView) view);
            case 6: {
                RegisterPresenter p = new RegisterPresenter((ProfileModel) model, (SignInView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            case 7: {
                UserPresenter p = new UserPresenter((FeedModel) model, (FeedView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            case 8: {
                UserSettingPresenter p = new UserSettingPresenter((AvatarModel) model, (UserDetailView) view);
                p.errorHandler = errorHandler;
                return p;
            }
            case 9:
                return new WebViewPresenter((BaseModel2) model, (BaseView) view);
            default:
                // Reached only after all six providers have already run.
                throw new IllegalArgumentException("No presenter for index " + index);
        }
    }
}
