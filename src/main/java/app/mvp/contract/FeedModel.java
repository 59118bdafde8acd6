/*
 * Declares three feed calls, each emitting an HttpResult: a user's info by userId, the unread
 * notices and the feed count, the last two taking no arguments.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.FeedNum;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;
import jp.tortetor.app.mvp.model.entity.UserInfo;

public interface FeedModel extends IModel {
    Observable<HttpResult<UserInfo>> getUserInfo(int userId);
    Observable<HttpResult<UnreadNoticeInfo>> fetchUnreadNotice();
    Observable<HttpResult<FeedNum>> fetchFeedCount();
}
