package app.mvp.subscriber;

import android.app.Application;

import app.mvp.contract.SoundModel;
import app.mvp.contract.SoundView;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import app.ui.recycler.CommentAdapter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new NowPlayingPresenter on every get(). The seven providers are kept exactly as passed
 * in.
 */
public final class NowPlayingPresenterFactory implements o9.b_2 {
    public final s9.a_2<SoundModel> modelProvider;
    public final s9.a_2<SoundView> viewProvider;
    public final s9.a_2<RxErrorHandler> errorHandlerProvider;
    public final s9.a_2<Application> applicationProvider;
    public final s9.a_2<r8.c_2> localDataSourceProvider;
    public final s9.a_2<u8.c_2> providedModelProvider;
    public final s9.a_2<CommentAdapter> commentAdapterProvider;

    public NowPlayingPresenterFactory(s9.a_2<SoundModel> provider, s9.a_2<SoundView> provider2, s9.a_2<RxErrorHandler> provider3, s9.a_2<Application> provider4, s9.a_2<r8.c_2> provider5, s9.a_2<u8.c_2> provider6, s9.a_2<CommentAdapter> provider7) {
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
        // Only the model and the view reach the constructor. errorHandler and commentAdapter are
        // assigned afterwards, so the constructor must not depend on them.
        NowPlayingPresenter presenter = new NowPlayingPresenter(model, view);
        presenter.errorHandler = this.errorHandlerProvider.get();
        Application application = this.applicationProvider.get();
        r8.c_2 localDataSource = this.localDataSourceProvider.get();
        u8.c_2 providedModel = this.providedModelProvider.get();
        presenter.commentAdapter = this.commentAdapterProvider.get();
        return presenter;
    }
}
