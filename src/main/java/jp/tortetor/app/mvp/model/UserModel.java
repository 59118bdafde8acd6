/*
 * Supplies user-profile reads: one user's info by id, plus the unread-notice and feed counters.
 * Each is a single ApiService request returned as a raw Observable. Unlike the sibling models, it
 * does not override onDestroy, so this class never clears the repository manager.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.FeedNum;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;
import jp.tortetor.app.mvp.model.entity.UserInfo;

import app.model.ProvidedModelG;

import app.mvp.contract.FeedModel;

public class UserModel extends BaseModel implements FeedModel {

    public UserModel(ProvidedModelG API_url){
        super(API_url);
    }


    @Override
    public final Observable<HttpResult<UserInfo>> getUserInfo(int id) {
        return mRepositoryManager.obtainService(ApiService.class).getUserInfo(id);
    }

    /**
     * Neither counter request takes a user id or other argument, so which user's data is counted
     * is not chosen in this class.
     */
    @Override
    public final Observable<HttpResult<UnreadNoticeInfo>> fetchUnreadNotice() {
        return mRepositoryManager.obtainService(ApiService.class).getUnreadNotice();
    }

    @Override
    public final Observable<HttpResult<FeedNum>> fetchFeedCount() {
        return mRepositoryManager.obtainService(ApiService.class).getFeedNum();
    }
}
