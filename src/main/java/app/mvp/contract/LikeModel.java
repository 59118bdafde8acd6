package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

public interface LikeModel extends IModel {
    /**
     * This list call has no declared element type, while the calls below wrap their results in
     * HttpResult.
     */
    Observable fetchReplies(int page, int commentId);

    Observable<HttpResult<String>> deleteComment(int commentId, int sub);

    Observable<HttpResult<LikeStatus>> likeComment(int commentId, int sub);

    /**
     * Takes the text first and then commentId, the reverse of the id-first order used by the
     * other calls.
     */
    Observable<HttpResult<String>> addReply(String text, int commentId);
}
