package app.mvp.contract;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.FeedNum;
import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;
import jp.tortetor.app.mvp.model.entity.UserInfo;

/**
 * Has one method for each FeedModel request: the count, the signed-in user's info and the unread
 * notices.
 */
public interface FeedView extends IView {
    void showFeedCount(FeedNum feedNum);
    void showUserInfo(UserInfo userInfo);
    void showUnreadNotice(UnreadNoticeInfo noticeInfo);
}
