package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;

public interface ActionModel extends IModel {
    Observable followUser(String userId, String action);

    /**
     * replyId is a boxed Integer, so null is accepted, unlike the int commentId.
     */
    Observable<HttpResult<String>> postComment(int commentId, String content, Integer replyId);

    Observable<HttpResult<String>> changeNickname(String one, String other);

    Observable checkUsername(String username);
}
