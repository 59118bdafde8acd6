/*
 * Fetches a drama's episode detail and spreads it over two lists. The episode adapter gets the
 * episode, music and ft entries joined in that order, and the CV adapter gets at most the first
 * four CVs. The request runs on the IO scheduler, is delivered on the main thread and is bound to
 * the view's lifecycle; a null result is dropped. The adapters, layout manager and both backing
 * lists are public fields that applyEpisodesDetail calls without null checks, so they must be set
 * before a result arrives.
 */
package jp.tortetor.app.mvp.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.DramaDetailModel;
import app.mvp.contract.DramaDetailView;
import app.ui.recycler.CvAdapter;
import app.ui.recycler.DramaView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.DramaCv;
import jp.tortetor.app.mvp.model.entity.EpisodeInfo;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import com.jess.arms.utils.RxLifecycleUtils;

public class DramaPresenter extends BasePresenter<DramaDetailModel, DramaDetailView> {
    public RxErrorHandler errorHandler;

    public DramaView episodeAdapter;

    public CvAdapter cvAdapter;

    /**
     * Passed to selectSound when the detail names the current sound's episode.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Reused on every load: applyEpisodesDetail clears and refills it, then hands it to the
     * episode adapter.
     */
    public List<EpisodeInfo> episodes;

    /**
     * Holds every CV from the last detail, though at most four are shown.
     */
    public List<DramaCv> cvs;

    public DramaPresenter(DramaDetailModel dramaDetailModel, DramaDetailView dramaDetailView) {
        super(dramaDetailModel, dramaDetailView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    public final void loadEpisodes(int dramaId) {
        mModel.fetchEpisodesDetail(dramaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public final void onNext(Object o) {
                        HttpResult httpResult = (HttpResult) o;
                        if (httpResult == null) {
                            return;
                        }
                        applyEpisodesDetail((EpisodesDetail) httpResult.getInfo());
                    }

                    // Overridden only to defer to ErrorHandleSubscriber's own error handling.
                    @Override
                    public final void onError(Throwable th) {
                        super.onError(th);
                    }
                });
    }

    /**
     * 展示エピソードリスト
     */
    public final void applyEpisodesDetail(EpisodesDetail episodesDetail) {
        // Both lists are cleared first, so a repeated load replaces the old data instead of
        // appending to it. getEpisodes() is read without a check and must be non-null.
        episodes.clear();
        cvs.clear();
        // Any of the three groups may be null and is then skipped; e.g. 3 episodes, null music and
        // 2 ft entries give a 5-item list with the ft entries last.
        List<EpisodeInfo> episodeList = episodesDetail.getEpisodes().getEpisode();
        if (episodeList != null) {
            episodes.addAll(episodeList);
        }
        List<EpisodeInfo> musicList = episodesDetail.getEpisodes().getMusic();
        if (musicList != null) {
            episodes.addAll(musicList);
        }
        List<EpisodeInfo> ftList = episodesDetail.getEpisodes().getFt();
        if (ftList != null) {
            episodes.addAll(ftList);
        }

        episodeAdapter.setNewData(episodes);

        if (episodesDetail.getCvs() != null) cvs.addAll(episodesDetail.getCvs());
        // 最大4つまでCVリストを表示します
        List<DramaCv> topCvs = cvs.size() > 4 ? cvs.subList(0, 4) : cvs;
        // e.g. 6 CVs pass indices 0 to 3; with 4 or fewer, the whole list is passed.
        cvAdapter.setNewData(topCvs);

        // The current sound's episode is highlighted when the detail names one (from the player).
        if (episodesDetail.getSoundEpisodeId() != 0) {
            episodeAdapter.selectSound(
                    episodesDetail.getSoundEpisodeId(), layoutManager);
        }
        // The view is told last, after both adapters hold the new data.
        mRootView.showEpisodesDetail(episodesDetail);
    }
}
