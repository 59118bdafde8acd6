/*
 * Fetches a sound's recommended comments and deletes or likes one of them. Each call forwards to
 * ApiService from the repository manager.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;

import app.model.ProvidedModelG;
import app.mvp.contract.CommentLikeModel;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;

/**
 * The recommended comments of a sound, and deleting or liking one of them.
 */
public class RecommendCommentModel extends BaseModel implements CommentLikeModel {
    /**
     * Used only by fetchRecommendedComments, as the requested count.
     */
    public static final int PAGE_SIZE = 20;

    public RecommendCommentModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable fetchRecommendedComments(int soundId) {
        // Sends no lastId and a final 1, where SoundModelImpl passes a lastId and a final 0. No
        // page is sent, so every call for a given sound sends the same arguments.
        return mRepositoryManager.obtainService(ApiService.class).getComments(soundId, PAGE_SIZE, null, 0, 1, 1);
    }

    @Override
    public Observable<HttpResult<String>> deleteComment(int commentId, int sub) {
        return mRepositoryManager.obtainService(ApiService.class).deleteComment(commentId, sub);
    }

    @Override
    public Observable<HttpResult<LikeStatus>> likeComment(int commentId, int sub) {
        return mRepositoryManager.obtainService(ApiService.class).likeComment(commentId, sub);
    }
}
