package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface EpisodeModel extends IModel {
    /**
     * A page of the dramas a user subscribed to, and a page of the dramas bought.
     */
    Observable fetchSubscribedDramas(int page, int userId);

    Observable fetchBoughtDramas(int page);
}
