package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

/**
 * Network calls for comment replies, posting a reply, and fetching a comment's like status.
 */
public interface CommentLikeModel extends IModel {
    Observable fetchReplies(int commentId);

    Observable<HttpResult<String>> sendComment(int id, int replyId);

    Observable<HttpResult<LikeStatus>> fetchLikeStatus(int commentId, int type);
}
