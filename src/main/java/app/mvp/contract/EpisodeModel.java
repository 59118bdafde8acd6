package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface EpisodeModel extends IModel {
    /**
     * Fetches a paged episode list for an id. The page argument selects which slice comes back.
     */
    Observable fetchEpisodes(int id, int page);

    Observable fetchEpisodeDetail(int dramaId);
}
