package jp.tortetor.app.mvp.model;

import api.ApiService;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import app.model.ProvidedModelG;

import app.mvp.contract.EpisodeModel;

public class SubscribedDramaModel extends BaseModel
        implements EpisodeModel {

    public SubscribedDramaModel(ProvidedModelG API_url){
        super(API_url);
    }

    @Override
    public final void onDestroy() {
        this.mRepositoryManager = null;
    }

    @Override
    public final Observable fetchEpisodes(int id, int page) {
        // Both calls pass the same fixed 21 as the second argument; page is passed through
        // unchanged.
        return mRepositoryManager.obtainService(ApiService.class).getSubscribedDramas(id, 21, page);
    }

    @Override
    public final Observable fetchEpisodeDetail(int dramaId) {
        // Queries bought dramas for the given id, whatever the method name suggests.
        return mRepositoryManager.obtainService(ApiService.class).getBoughtDramas(dramaId, 21);
    }
}
