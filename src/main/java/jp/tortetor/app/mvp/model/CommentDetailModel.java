/*
 * Each request forwards to one ApiService endpoint from the repository manager and returns the
 * Observable without subscribing.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;

import app.model.ProvidedModelG;
import app.mvp.contract.LikeModel;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

/**
 * The comment detail screen's requests: a page of replies, posting a reply, deleting and liking.
 */
public class CommentDetailModel extends BaseModel implements LikeModel {
    /**
     * Only fetchReplies uses this as the requested count; the page number comes from the caller.
     */
    public static final int PAGE_SIZE = 20;

    public CommentDetailModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable fetchReplies(int page, int commentId) {
        // The last two arguments are always 0 and 1. The Observable is raw, so callers must cast
        // what it emits.
        return mRepositoryManager.obtainService(ApiService.class).getSubComments(page, PAGE_SIZE, commentId, 0, 1);
    }

    @Override
    public Observable<HttpResult<String>> deleteComment(int commentId, int sub) {
        // sub is passed through unchanged, as it is by the like call below.
        return mRepositoryManager.obtainService(ApiService.class).deleteComment(commentId, sub);
    }

    @Override
    public Observable<HttpResult<LikeStatus>> likeComment(int commentId, int sub) {
        return mRepositoryManager.obtainService(ApiService.class).likeComment(commentId, sub);
    }

    @Override
    public Observable<HttpResult<String>> addReply(String text, int commentId) {
        // The endpoint takes the reply text first, then the parent comment's id, the same order as
        // this method.
        return mRepositoryManager.obtainService(ApiService.class).addSubComment(text, commentId);
    }
}
