package app.mvp.subscriber;

import android.app.Application;

import app.mvp.contract.ActivityView;
import app.mvp.contract.CoreModel;
import app.mvp.contract.EmptyModel;
import app.mvp.contract.EmptyView;
import jp.tortetor.app.mvp.presenter.CropImagePresenter;
import jp.tortetor.app.mvp.presenter.MainPresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * presenterType 0 builds a CropImagePresenter, and any other value builds a MainPresenter. Every
 * get() creates a new presenter.
 */
public final class CropMainPresenterFactory implements o9.b_2 {
    public final int presenterType;
    public final s9.a_2 modelProvider;
    public final s9.a_2 viewProvider;
    public final s9.a_2 errorHandlerProvider;
    public final s9.a_2 applicationProvider;
    public final s9.a_2 providedModelProvider;

    public CropMainPresenterFactory(s9.a_2 modelProvider2, s9.a_2 viewProvider2, s9.a_2 errorHandlerProvider2, s9.a_2 applicationProvider2, s9.a_2 providedModelProvider2, int presenterType2) {
        this.presenterType = presenterType2;
        this.modelProvider = modelProvider2;
        this.viewProvider = viewProvider2;
        this.errorHandlerProvider = errorHandlerProvider2;
        this.applicationProvider = applicationProvider2;
        this.providedModelProvider = providedModelProvider2;
    }

    @Override
    public Object get() {
        // All five providers are queried on each get() regardless of the branch taken.
        switch (this.presenterType) {
            case 0: {
                CropImagePresenter presenter = new CropImagePresenter((EmptyModel) this.modelProvider.get(), (EmptyView) this.viewProvider.get());
                RxErrorHandler handler = (RxErrorHandler) this.errorHandlerProvider.get();
                Application application = (Application) this.applicationProvider.get();
                u8.c_2 providedModel = (u8.c_2) this.providedModelProvider.get();
                return presenter;
            }
            default: {
                MainPresenter presenter = new MainPresenter((CoreModel) this.modelProvider.get(), (ActivityView) this.viewProvider.get());
                RxErrorHandler handler = (RxErrorHandler) this.errorHandlerProvider.get();
                // The default case reads applicationProvider as u8.c_2 and providedModelProvider
                // as Application, the reverse of case 0. The provider order therefore depends on
                // presenterType.
                u8.c_2 providedModel = (u8.c_2) this.applicationProvider.get();
                Application application = (Application) this.providedModelProvider.get();
                return presenter;
            }
        }
    }
}
