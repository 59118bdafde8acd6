/*
 * Comments are fetched by sound id, while the delete and like calls take a comment id plus sub,
 * both as plain ints.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

/**
 * A sound's recommended comments, deleting one, and liking one.
 */
public interface CommentLikeModel extends IModel {
    /**
     * This Observable carries no type argument, so subscribers receive untyped items.
     */
    Observable fetchRecommendedComments(int soundId);

    Observable<HttpResult<String>> deleteComment(int commentId, int sub);

    Observable<HttpResult<LikeStatus>> likeComment(int commentId, int sub);
}
