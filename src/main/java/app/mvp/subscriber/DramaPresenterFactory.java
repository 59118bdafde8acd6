/*
 * Builds a DramaPresenter for Dagger. Each get call creates a new presenter from the model and
 * view providers, then assigns the remaining dependencies straight to its fields. Field names do
 * not follow the types they carry: repositoryProvider supplies the DramaDetailView, viewProvider
 * supplies the DramaView used as the episode adapter, and viewStateProvider supplies the
 * CvAdapter. Every provider is queried once per get, in a fixed order.
 */
package app.mvp.subscriber;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.DramaCv;
import jp.tortetor.app.mvp.model.entity.EpisodeInfo;
import jp.tortetor.app.mvp.presenter.DramaPresenter;

import app.mvp.contract.DramaDetailModel;
import app.mvp.contract.DramaDetailView;
import app.ui.recycler.CvAdapter;
import app.ui.recycler.DramaView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.data.LocalDataSource;
import app.model.ProvidedModelE;

public final class DramaPresenterFactory implements Factory {
    public final Provider<Application> applicationProvider;
    public final Provider<DramaDetailView> repositoryProvider;
    public final Provider<CvAdapter> viewStateProvider;
    public final Provider<DramaView> viewProvider;
    public final Provider<LocalDataSource> cacheProvider;
    public final Provider<ProvidedModelE> storeProvider;
    public final Provider<List<DramaCv>> dramaCvsProvider;
    public final Provider<DramaDetailModel> modelProvider;
    public final Provider<LinearLayoutManager> layoutManagerProvider;
    public final Provider<List<EpisodeInfo>> episodesProvider;
    public final Provider<RxErrorHandler> errorHandlerProvider;

    /**
     * The parameter order differs from the order the fields are declared in. Call sites must pass
     * model, view, error handler, application, cache, store, episodes, cvs, DramaView, CvAdapter,
     * then layout manager.
     */
    public DramaPresenterFactory(Provider<DramaDetailModel> modelProvider, Provider<DramaDetailView> repositoryProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<LocalDataSource> cacheProvider, Provider<ProvidedModelE> storeProvider, Provider<List<EpisodeInfo>> episodesProvider, Provider<List<DramaCv>> dramaCvsProvider, Provider<DramaView> viewProvider, Provider<CvAdapter> viewStateProvider, Provider<LinearLayoutManager> layoutManagerProvider) {
        this.modelProvider = modelProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.episodesProvider = episodesProvider;
        this.dramaCvsProvider = dramaCvsProvider;
        this.viewProvider = viewProvider;
        this.viewStateProvider = viewStateProvider;
        this.layoutManagerProvider = layoutManagerProvider;
    }

    @Override // Factory
    public final Object get() {
        // Only the model and view go through the constructor; everything else is set on the
        // presenter's fields after it exists.
        DramaPresenter dramaPresenter = new DramaPresenter(this.modelProvider.get(), this.repositoryProvider.get());
        dramaPresenter.errorHandler = this.errorHandlerProvider.get();
        // These dependencies are resolved but not stored on the presenter
        this.applicationProvider.get();
        this.cacheProvider.get();
        this.storeProvider.get();
        // The presenter keeps the lists the providers return as they are; this factory makes no
        // copy.
        dramaPresenter.episodes = this.episodesProvider.get();
        dramaPresenter.cvs = this.dramaCvsProvider.get();
        dramaPresenter.episodeAdapter = this.viewProvider.get();
        dramaPresenter.cvAdapter = this.viewStateProvider.get();
        dramaPresenter.layoutManager = this.layoutManagerProvider.get();
        return dramaPresenter;
    }
}
