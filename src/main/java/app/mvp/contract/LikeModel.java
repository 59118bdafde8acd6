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
    Observable fetchLikeList(int id, int type);

    Observable<HttpResult<String>> sendLike(int commentId, int type);

    Observable<HttpResult<LikeStatus>> fetchLikeState(int commentId, int type);

    /**
     * Takes the reason first and then commentId, the reverse of the id-first order used by the
     * other calls.
     */
    Observable<HttpResult<String>> reportContent(String reason, int commentId);
}
