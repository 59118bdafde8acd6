/*
 * Dagger factory that builds one of two presenters, picked by presenterType: 0 gives a
 * CropImagePresenter and any other value gives a MainPresenter. Each get() call builds a new
 * presenter from the model and view providers and calls every other provider once, without storing
 * those values on the presenter. Where a value from a raw provider is cast, a binding of the wrong
 * type fails with ClassCastException when get() runs, not at construction.
 */
package app.mvp.subscriber;

import android.app.Application;

import app.model.ProvidedModelE;
import dagger.internal.Factory;
import javax.inject.Provider;

import app.mvp.contract.ActivityView;
import app.mvp.contract.CoreModel;
import app.mvp.contract.EmptyModel;
import app.mvp.contract.EmptyView;
import jp.tortetor.app.mvp.presenter.CropImagePresenter;
import jp.tortetor.app.mvp.presenter.MainPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CropMainPresenterFactory implements Factory {
    public final int presenterType;
    public final Provider modelProvider;
    public final Provider viewProvider;
    public final Provider errorHandlerProvider;
    public final Provider applicationProvider;
    public final Provider providedModelProvider;

    public CropMainPresenterFactory(Provider modelProvider2, Provider viewProvider2, Provider errorHandlerProvider2, Provider applicationProvider2, Provider providedModelProvider2, int presenterType2) {
        this.presenterType = presenterType2;
        this.modelProvider = modelProvider2;
        this.viewProvider = viewProvider2;
        this.errorHandlerProvider = errorHandlerProvider2;
        this.applicationProvider = applicationProvider2;
        this.providedModelProvider = providedModelProvider2;
    }

    @Override
    public Object get() {
        // Only 0 is tested. Any other presenterType, negatives included, falls to the
        // MainPresenter branch.
        switch (this.presenterType) {
            case 0: {
                CropImagePresenter presenter = new CropImagePresenter((EmptyModel) this.modelProvider.get(), (EmptyView) this.viewProvider.get());
                RxErrorHandler handler = (RxErrorHandler) this.errorHandlerProvider.get();
                Application application = (Application) this.applicationProvider.get();
                // handler, application and providedModel are fetched and then dropped. The
                // providers' work still runs, but the presenter receives none of them.
                ProvidedModelE providedModel = (ProvidedModelE) this.providedModelProvider.get();
                return presenter;
            }
            default: {
                MainPresenter presenter = new MainPresenter((CoreModel) this.modelProvider.get(), (ActivityView) this.viewProvider.get());
                RxErrorHandler handler = (RxErrorHandler) this.errorHandlerProvider.get();
                // The default case reads applicationProvider as ProvidedModelE and providedModelProvider
                // as Application, the reverse of case 0. The provider order therefore depends on
                // presenterType.
                this.applicationProvider.get();
                this.providedModelProvider.get();
                return presenter;
            }
        }
    }
}
