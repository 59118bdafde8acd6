/*
 * Drives the home screen. loadLaunchInfo fetches launch settings, stores them in AppSettings and,
 * when the launch info names privacy data, chains a second privacy request. loadHomeFlow loads the
 * feed page by page into homeFlows and its adapter. Every request runs on the IO scheduler, is
 * delivered on the main thread and is bound to the view's lifecycle. The feed list, adapter and
 * status text are public fields used without null checks, so they must be assigned before a feed
 * result or error arrives. statusText serves as the adapter's empty view for both network errors
 * and an empty feed.
 */
package jp.tortetor.app.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.HomeModel;
import app.mvp.contract.HomeView;
import app.mvp.subscriber.PrivacyInfoSubscriber;
import app.ui.recycler.HomeFlowAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.HomeFlowInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LaunchInfo;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.model.entity.Pagination;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import logging.Logger2;

import com.jess.arms.utils.RxLifecycleUtils;

import app.settings.AppSettings;

public class HomePresenter extends BasePresenter<HomeModel, HomeView> {
    /**
     * Handed to each request's subscriber, including the chained privacy request; onDestroy nulls
     * it.
     */
    public RxErrorHandler errorHandler;

    public List<HomeFlowInfo> homeFlows;

    public HomeFlowAdapter homeFlowAdapter;

    public TextView statusText;

    public HomePresenter(HomeModel homeModel, HomeView homeView) {
        super(homeModel, homeView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * On failure the error is only logged and the view's new-version check runs; on success that
     * check is not triggered from here.
     */
    public final void loadLaunchInfo() {
        mModel.fetchLaunchInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public final void onError(Throwable th) {
                        // No super call, so the shared error handler does not process this
                        // failure.
                        Logger2.logError(th);
                        mRootView.checkNewVersion();
                    }

                    @Override
                    public final void onNext(Object o) {
                        HttpResult httpResult = (HttpResult) o;
                        // Stored before the null check, so a null info also overwrites any launch
                        // info stored earlier.
                        AppSettings.launchInfo = (LaunchInfo) httpResult.getInfo();
                        LaunchInfo launchInfo = (LaunchInfo) httpResult.getInfo();
                        // プライバシーデータがある場合のみ取得する
                        if (launchInfo != null && !TextUtils.isEmpty(launchInfo.getPrivacyData())) {
                            // HomePresenter.this is needed here because a plain this would be the
                            // anonymous subscriber.
                            mModel.fetchPrivacy(launchInfo.getPrivacyData())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                                    .subscribe(new PrivacyInfoSubscriber(HomePresenter.this, errorHandler));
                        }
                    }
                });
    }

    /**
     * lastSoundId 0 marks a fresh load that replaces homeFlows; any other value appends the page
     * that follows that sound.
     */
    public final void loadHomeFlow(int lastSoundId) {
        mRootView.showLoading();
        // The first page (0) is sent as null; a later page is the last loaded item's sound id
        // (last_sound_id).
        mModel.fetchHomeFlow(lastSoundId == 0 ? null : Integer.valueOf(lastSoundId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public final void onError(Throwable th) {
                        // After the shared handler has dealt with the error, the indicator is
                        // hidden and statusText, set to the network error text, becomes the
                        // adapter's empty view.
                        super.onError(th);
                        mRootView.hideLoading();
                        statusText.setText(R.string.app_network_error);
                        homeFlowAdapter.setEmptyView(statusText);
                    }

                    @Override
                    public final void onNext(Object o) {
                        HttpResult httpResult = (HttpResult) o;
                        // Hidden before any early return, so the indicator goes away even on a
                        // response with no info or no data.
                        mRootView.hideLoading();

                        // A null info leaves the list untouched, even on a fresh load.
                        if (httpResult.getInfo() == null) {
                            return;
                        }

                        // Cleared only on a fresh load and only once a response with info has
                        // arrived, so a failed refresh keeps the old items.
                        if (lastSoundId == 0) {
                            homeFlows.clear();
                        }

                        // With no data the adapter is only refreshed; on a fresh load it then
                        // shows the just-cleared list.
                        if (((ListDataWithPagination) httpResult.getInfo()).getData() == null) {
                            homeFlowAdapter.notifyDataSetChanged();
                            return;
                        }

                        homeFlows.addAll(((ListDataWithPagination) httpResult.getInfo()).getData());
                        // Tests the accumulated list, not the page; e.g. an empty second page
                        // after 20 items still takes this branch.
                        if (homeFlows.size() > 0) {
                            homeFlowAdapter.setNewData(homeFlows);
                            // Inflated on every non-empty result; when a header already exists,
                            // this one is not attached.
                            View header = View.inflate(
                                    mRootView.getContext(), R.layout.jp_home_hot, null);
                            // One header only: a refresh or a later page keeps the one added.
                            if (homeFlowAdapter.getHeaderLayoutCount() == 0) {
                                homeFlowAdapter.addHeaderView(header);
                            }
                            // The last page ends load-more; otherwise the next page follows.
                            Pagination pagination = ((ListDataWithPagination) httpResult.getInfo()).getPagination();
                            // A missing pagination is treated the same as hasMore being false.
                            if (pagination == null || !pagination.isHasMore()) {
                                homeFlowAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // Reached when homeFlows is still empty after adding the page, e.g. a
                            // fresh load that returns an empty data list.
                            statusText.setText(R.string.hot_drama_empty);
                            homeFlowAdapter.setEmptyView(statusText);
                        }
                    }
                });
    }
}
