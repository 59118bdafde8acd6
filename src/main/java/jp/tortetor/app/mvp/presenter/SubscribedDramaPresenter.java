package jp.tortetor.app.mvp.presenter;

import android.view.View;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.DramaListView;
import app.mvp.contract.EpisodeModel;
import app.ui.recycler.DramaAdapter;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.DramaInfo;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The empty view, adapter and drama list are public fields set from outside. onDestroy() clears only
 * errorHandler, not these.
 */
public class SubscribedDramaPresenter extends BasePresenter<EpisodeModel, DramaListView> {
    public RxErrorHandler errorHandler;

    public View emptyView;

    public DramaAdapter dramaAdapter;

    public List<DramaInfo> dramas;

    public SubscribedDramaPresenter(EpisodeModel episodeModel, DramaListView dramaListView) {
        super(episodeModel, dramaListView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
