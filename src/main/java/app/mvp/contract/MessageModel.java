package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.model.entity.SystemMessage;

public interface MessageModel extends IModel {
    /**
     * All four calls take the same int page and return paged lists, but only system messages use
     * SystemMessage.
     */
    Observable<HttpResult<ListDataWithPagination<SystemMessage>>> getSystemMessageList(int page);
    Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getCommentNotices(int page);
    Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getMentions(int page);
    Observable<HttpResult<ListDataWithPagination<CommentMessage>>> getLikes(int page);
}
