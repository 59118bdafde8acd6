package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;

public interface SoundModel extends IModel {
    /**
     * type is a boxed Integer and may be null, while soundId and page are required ints.
     */
    Observable fetchSoundList(int soundId, Integer type, int page);

    /**
     * position and createTime are longs, so values beyond the int range still fit.
     */
    Observable uploadSound(int id, long position, String content, int type, long createTime);

    Observable searchSounds(String keyword, int length);

    Observable<HttpResult<String>> sendSoundLike(int id, int type);

    Observable<HttpResult<LikeStatus>> fetchSoundLikeStatus(int commentId, int type);

    Observable<HttpResult<String>> fetchSoundUrl(int id);

    Observable<HttpResult<SubscribeModel>> fetchSoundSubscription(int dramaId, int fav);

    Observable<HttpResult<EpisodesDetail>> fetchSoundDetail(int id);

    @SuppressWarnings("unchecked")
    default Observable<Object> sendDanmaku(int id, long position, String content, int type, long createTime) {
        return uploadSound(id, position, content, type, createTime);
    }

    default Observable<HttpResult<SubscribeModel>> followDrama(int dramaId, int fav) {
        return fetchSoundSubscription(dramaId, fav);
    }
}
