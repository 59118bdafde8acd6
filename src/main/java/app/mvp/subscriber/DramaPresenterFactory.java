package app.mvp.subscriber;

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

/**
 * Builds a new DramaPresenter on every get(). Nothing is cached between calls.
 */
public final class DramaPresenterFactory implements o9.b_2 {
    public final s9.a_2<Application> applicationProvider;
    public final s9.a_2<DramaDetailView> repositoryProvider;
    public final s9.a_2<CvAdapter> viewStateProvider;
    public final s9.a_2<DramaView> viewProvider;
    public final s9.a_2<r8.c_2> cacheProvider;
    public final s9.a_2<u8.c_2> storeProvider;
    public final s9.a_2<List<DramaCv>> dramaCvsProvider;
    public final s9.a_2<DramaDetailModel> modelProvider;
    public final s9.a_2<LinearLayoutManager> layoutManagerProvider;
    public final s9.a_2<List<EpisodeInfo>> episodesProvider;
    public final s9.a_2<RxErrorHandler> errorHandlerProvider;

    /**
     * The parameter order differs from the field declaration order. Callers must pass providers in
     * this constructor order.
     */
    public DramaPresenterFactory(s9.a_2<DramaDetailModel> modelProvider, s9.a_2<DramaDetailView> repositoryProvider, s9.a_2<RxErrorHandler> errorHandlerProvider, s9.a_2<Application> applicationProvider, s9.a_2<r8.c_2> cacheProvider, s9.a_2<u8.c_2> storeProvider, s9.a_2<List<EpisodeInfo>> episodesProvider, s9.a_2<List<DramaCv>> dramaCvsProvider, s9.a_2<DramaView> viewProvider, s9.a_2<CvAdapter> viewStateProvider, s9.a_2<LinearLayoutManager> layoutManagerProvider) {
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

    @Override // o9.b_2
    public final Object get() {
        // Only the model and the DramaDetailView go through the constructor. errorHandler, the
        // lists, the adapters and the layout manager are assigned afterwards, so none of them is
        // set while the constructor runs.
        DramaPresenter dramaPresenter = new DramaPresenter(this.modelProvider.get(), this.repositoryProvider.get());
        dramaPresenter.errorHandler = this.errorHandlerProvider.get();
        // These dependencies are resolved but not stored on the presenter
        this.applicationProvider.get();
        this.cacheProvider.get();
        this.storeProvider.get();
        dramaPresenter.episodes = this.episodesProvider.get();
        dramaPresenter.cvs = this.dramaCvsProvider.get();
        // The DramaView from viewProvider becomes episodeAdapter. The CvAdapter from
        // viewStateProvider becomes cvAdapter.
        dramaPresenter.episodeAdapter = this.viewProvider.get();
        dramaPresenter.cvAdapter = this.viewStateProvider.get();
        dramaPresenter.layoutManager = this.layoutManagerProvider.get();
        return dramaPresenter;
    }
}
