/*
 * Dagger factory that builds a new NowPlayingPresenter on each get() from the sound model and
 * view, then sets its error handler and comment adapter fields from their providers. The
 * application, local data source and provided model providers are also called once per get(), but
 * their values are not kept. The constructor takes raw providers while the fields are typed, so a
 * wrong binding surfaces as ClassCastException when its value is read.
 */
package app.mvp.subscriber;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.app.Application;

import app.mvp.contract.SoundModel;
import app.mvp.contract.SoundView;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import app.ui.recycler.CommentAdapter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NowPlayingPresenterFactory implements Factory {
    public final Provider<SoundModel> modelProvider;
    public final Provider<SoundView> viewProvider;
    public final Provider<RxErrorHandler> errorHandlerProvider;
    public final Provider<Application> applicationProvider;
    public final Provider<app.data.LocalDataSource> localDataSourceProvider;
    public final Provider<app.model.ProvidedModelE> providedModelProvider;
    public final Provider<CommentAdapter> commentAdapterProvider;

    public NowPlayingPresenterFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.modelProvider = provider;
        this.viewProvider = provider2;
        this.errorHandlerProvider = provider3;
        this.applicationProvider = provider4;
        this.localDataSourceProvider = provider5;
        this.providedModelProvider = provider6;
        this.commentAdapterProvider = provider7;
    }

    @Override
    public Object get() {
        SoundModel model = this.modelProvider.get();
        SoundView view = this.viewProvider.get();
        NowPlayingPresenter presenter = new NowPlayingPresenter(model, view);
        // These fields are set after the constructor returns, so the presenter's constructor
        // cannot rely on the error handler or the adapter.
        presenter.mErrorHandler = this.errorHandlerProvider.get();
        Application application = this.applicationProvider.get();
        app.data.LocalDataSource localDataSource = this.localDataSourceProvider.get();
        app.model.ProvidedModelE providedModel = this.providedModelProvider.get();
        presenter.commentAdapter = this.commentAdapterProvider.get();
        return presenter;
    }
}
