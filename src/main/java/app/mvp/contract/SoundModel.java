/*
 * Declares the calls behind a sound screen: paged comments, adding, deleting and liking comments,
 * sending and fetching danmaku, following a drama and loading sound detail.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;

public interface SoundModel extends IModel {
    /**
     * lastId is a boxed Integer and may be null, while soundId and page are required ints.
     */
    Observable fetchComments(int soundId, Integer lastId, int page);

    /**
     * position and createTime are passed as longs, while id and size stay ints.
     */
    Observable<HttpResult<String>> sendDanmaku(int id, long position, String content, int size, long createTime);

    /**
     * Text comes before soundId, and this Observable carries no type argument.
     */
    Observable addComment(String text, int soundId);

    Observable<HttpResult<String>> deleteComment(int commentId, int sub);

    Observable<HttpResult<LikeStatus>> likeComment(int commentId, int sub);

    Observable<HttpResult<String>> fetchDanmaku(int id);

    Observable<HttpResult<SubscribeModel>> followDrama(int dramaId, int fav);

    Observable<HttpResult<EpisodesDetail>> getSoundDetail(int id);
}
