/*
 * Each of the four getters asks the repository manager for ApiService and requests one page of its
 * list. All four send the same page size and TYPE, so the page number is the only value a caller
 * varies.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;

import app.model.ProvidedModelG;
import app.mvp.contract.MessageModel;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.model.entity.SystemMessage;

/**
 * The message centre's four lists, one page each: comment notices, @-notices, likes and system
 * messages.
 */
public class MessageListModel extends BaseModel implements MessageModel {
    /**
     * The same count of 20 is sent as the second argument by all four lists, so changing it
     * changes every list at once.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Sent as the third argument of every list request; none of the getters lets a caller pass
     * another value.
     */
    public static final int TYPE = 0;

    public MessageListModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<ListDataWithPagination<SystemMessage>>> getSystemMessageList(int page) {
        return mRepositoryManager.obtainService(ApiService.class).getSystemMessages(page, PAGE_SIZE, TYPE);
    }

    @Override
    public Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getCommentNotices(int page) {
        return mRepositoryManager.obtainService(ApiService.class).getCommentNotices(page, PAGE_SIZE, TYPE);
    }

    @Override
    public Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getMentions(int page) {
        // Mentions come from the getAtNotices endpoint.
        return mRepositoryManager.obtainService(ApiService.class).getAtNotices(page, PAGE_SIZE, TYPE);
    }

    @Override
    public Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getLikes(int page) {
        return mRepositoryManager.obtainService(ApiService.class).getLikes(page, PAGE_SIZE, TYPE);
    }
}
