/*
 * Loads two values for the user screen, the feed count and the unread-notice info, each in its own
 * request. Each request runs on the IO scheduler, is delivered on the main thread and is bound to
 * the view's lifecycle. Each result's info is cast and handed straight to the view; failures go
 * through ErrorHandleSubscriber with the shared handler.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.FeedModel;
import app.mvp.contract.FeedView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.mvp.model.entity.FeedNum;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import com.jess.arms.utils.RxLifecycleUtils;

public class UserPresenter extends BasePresenter<FeedModel, FeedView> {
    /**
     * Given to both requests' subscribers; onDestroy sets it to null.
     */
    public RxErrorHandler errorHandler;

    public UserPresenter(FeedModel feedModel, FeedView feedView) {
        super(feedModel, feedView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    public final void loadFeedNum() {
        mModel.fetchFeedCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public final void onNext(Object o) {
                        HttpResult httpResult = (HttpResult) o;
                        // The result is not null-checked; a null info reaches showFeedCount as
                        // null.
                        mRootView.showFeedCount((FeedNum) httpResult.getInfo());
                    }
                });
    }

    public final void loadUnreadNotice() {
        mModel.fetchUnreadNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public final void onNext(Object o) {
                        HttpResult httpResult = (HttpResult) o;
                        // Same path as loadFeedNum, with the info cast to UnreadNoticeInfo for the
                        // view.
                        mRootView.showUnreadNotice((UnreadNoticeInfo) httpResult.getInfo());
                    }
                });
    }
}
