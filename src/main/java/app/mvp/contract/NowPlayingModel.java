package app.mvp.contract;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

/** The now-playing screen's model (SoundModel) under the names its listeners call. */
public interface NowPlayingModel extends SoundModel {
    default Observable<HttpResult<EpisodesDetail>> getSoundDetail(int id) {
        return fetchSoundDetail(id);
    }

    default Observable<HttpResult<String>> getSoundUrl(int id) {
        return fetchSoundUrl(id);
    }

    default Observable<HttpResult<LikeStatus>> likeComment(int commentId, int type) {
        return fetchSoundLikeStatus(commentId, type);
    }

    default Observable<HttpResult<String>> deleteComment(int id, int type) {
        return sendSoundLike(id, type);
    }
}
