/*
 * Wraps two paged list requests, for subscribed and for bought dramas, and returns the raw
 * Observables from ApiService with no mapping or caching. Only the subscribed list is scoped to a
 * user id; the bought list takes just the page.
 */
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

    /**
     * Once the manager is null, both fetch methods would dereference it, so this must be the last
     * call on the model.
     */
    @Override
    public final void onDestroy() {
        this.mRepositoryManager = null;
    }

    @Override
    public final Observable fetchSubscribedDramas(int page, int userId) {
        // Both calls pass the same fixed 21 as the page size.
        return mRepositoryManager.obtainService(ApiService.class).getSubscribedDramas(page, 21, userId);
    }

    @Override
    public final Observable fetchBoughtDramas(int page) {
        return mRepositoryManager.obtainService(ApiService.class).getBoughtDramas(page, 21);
    }
}
