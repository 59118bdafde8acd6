package jp.tortetor.app.mvp.model;

import api.ApiService;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import app.model.ProvidedModelG;
import app.mvp.contract.NowPlayingModel;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;

/** The now-playing screen's calls to the backend: comments, danmaku, likes, the drama of the sound. */
public class SoundModelImpl extends BaseModel implements NowPlayingModel {
    public SoundModelImpl(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    private ApiService api() {
        return mRepositoryManager.obtainService(ApiService.class);
    }

    /**
     * A page of 20 comments after lastId (null: the first page, which also carries the recommended
     * ones), newest first, sound comments. recommend=1 would answer the recommended list alone.
     */
    @Override
    public Observable fetchComments(int soundId, Integer lastId, int page) {
        return api().getComments(soundId, 20, lastId, 0, 1, 0);
    }

    /** A danmaku at position (s), scrolling right to left in white, in the normal pool. */
    @Override
    public Observable<HttpResult<String>> sendDanmaku(int id, long position, String content, int size, long createTime) {
        return api().addDanmaku(id, position, content, size, 16777215, 1, createTime, 0);
    }

    @Override
    public Observable addComment(String text, int soundId) {
        return api().addComment(text, soundId, 1);
    }

    @Override
    public Observable<HttpResult<String>> deleteComment(int id, int sub) {
        return api().deleteComment(id, sub);
    }

    @Override
    public Observable<HttpResult<LikeStatus>> likeComment(int commentId, int sub) {
        return api().likeComment(commentId, sub);
    }

    @Override
    public Observable<HttpResult<String>> fetchDanmaku(int id) {
        return api().getDanmaku(id);
    }

    @Override
    public Observable<HttpResult<SubscribeModel>> followDrama(int dramaId, int fav) {
        return api().subscribeDrama(dramaId, fav);
    }

    @Override
    public Observable<HttpResult<EpisodesDetail>> getSoundDetail(int id) {
        return api().getDramaBySound(id);
    }
}
