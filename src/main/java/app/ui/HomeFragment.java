/*
 * Home screen with a vertical feed list inside a swipe-to-refresh layout, plus a horizontal tab
 * strip. setupDependencies builds the presenter, feed adapter, layout manager and feed list from
 * DoubleCheck providers that the presenter factory also receives, so they share instances.
 * setupViews wires both lists and requests launch info, the home tabs and the first feed load. The
 * HomeView methods here then show tabs, a privacy-update dialog, an update dialog and the refresh
 * spinner. A true "got_ad_id" event repeats the launch-info and feed loads.
 */
package app.ui;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import jp.tortetor.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.BaseLifecycleFragment;
import app.integration.CacheManager;
import com.jess.arms.utils.RxLifecycleUtils;
import app.component.AppComponent;
import app.di.ApplicationProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import app.module.AdapterFactory;
import jp.tortetor.app.di.module.ModuleFactory;
import dialog.PrivacyAgreeClickListener;
import dialog.BulletDialog;
import dialog.MessageDialog;
import logging.Logger2;
import app.mvp.contract.HomeModel;
import app.mvp.contract.HomeView;
import jp.tortetor.app.mvp.model.entity.HomeFlowInfo;
import jp.tortetor.app.mvp.model.entity.HomeTabInfo;
import jp.tortetor.app.mvp.model.entity.LaunchInfo;
import jp.tortetor.app.mvp.model.entity.PrivacyInfo;
import jp.tortetor.app.mvp.model.entity.TabInfo;
import jp.tortetor.app.mvp.presenter.HomePresenter;
import app.mvp.subscriber.HomeTabSubscriber;
import app.mvp.subscriber.PresenterFactory;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import app.provider.ArrayListSupplierA;
import app.settings.AppSettings;
import app.fragment.FragmentHost;
import app.ui.recycler.RouteClickListener;
import app.ui.recycler.HomeFlowAdapter;
import jp.tortetor.app.ui.recycler.HomeTabAdapter;
import app.ui.loadmore.CustomLoadMoreView;
import app.util.DeepLinks;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseLifecycleFragment<HomePresenter> implements HomeView {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView flowRecyclerView;
    public RecyclerView tabRecyclerView;
    public LinearLayoutManager layoutManager;
    public HomeFlowAdapter flowAdapter;
    public List<HomeFlowInfo> flows;
    /**
     * Created with the fragment, unlike the feed adapter, which comes from setupDependencies.
     */
    public HomeTabAdapter tabAdapter = new HomeTabAdapter();

    @Override
    public final void showLoading() {
        // Null before onViewCreated, in which case the call does nothing.
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        MainActivity activity = (MainActivity) this.host;
        getResources().getColor(R.color.tab_background_color);
    }

    @Override
    public final void showHomeTabs(HomeTabInfo info) {
        // The layout follows the tab count. More than two tabs use mode 0 and one or two use mode
        // 1; no tabs clears the adapter with mode 0 and hides the strip. Example: 3 tabs give mode
        // 0 and a visible strip, 2 tabs give mode 1.
        List<TabInfo> tabs = info.getTabs();
        HomeTabAdapter tabAdapter = this.tabAdapter;
        if (tabs == null || tabs.isEmpty()) {
            tabAdapter.layoutMode = 0;
            tabAdapter.setNewData(null);
        } else {
            tabAdapter.layoutMode = tabs.size() > 2 ? 0 : 1;
            tabAdapter.setNewData(tabs);
        }
        View tabsView = this.tabRecyclerView;
        tabsView.setVisibility(tabs == null || tabs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void checkNewVersion() {
        // There is nothing to compare until launch info is stored in AppSettings.
        LaunchInfo launchInfo = AppSettings.launchInfo;
        if (launchInfo == null) {
            return;
        }
        try {
            // Versions are compared as integers after the dots are removed. The installed "1.1.3"
            // becomes 113; a latest version of "1.2.0" becomes 120, which is larger, so the dialog
            // shows the new version's log.
            int latestVersion = Integer.parseInt(launchInfo.getNewVersion().getVersion().replace(".", ""));
            if (Integer.parseInt("1.1.3".replace(".", "")) < latestVersion) {
                FragmentHost activity = (FragmentHost) this.host;
                String log = launchInfo.getNewVersion().getLog();
                new BulletDialog(activity, log).dialog.show();
            }
        } catch (Throwable th) {
            // Any exception, such as a missing new-version entry or a version that is not a
            // number, is logged and no dialog is shown.
            Logger2.error(th);
        }
    }

    @Override
    public final Activity getContext() {
        return this.host;
    }

    @Subscriber(tag = "got_ad_id")
    public void gotAdId(boolean event) {
        if (event) {
            this.presenter.loadLaunchInfo();
            loadHomeData();
        }
    }

    @Override
    public final void setupDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        // ModuleFactory is used three times: with the repository manager for the model, and with
        // this view for an extra presenter dependency and for the layout manager.
        Provider modelProvider = DoubleCheck.provider(new ModuleFactory(repositoryManager, 14));
        Provider viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandler = new RxErrorHandlerProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        // One DoubleCheck list provider is shared, so the presenter factory, the adapter factory
        // and the flows field all draw on the same list instance.
        Provider listProvider = DoubleCheck.provider(ArrayListSupplierA.InstanceHolder.INSTANCE);
        Provider adapterProvider = DoubleCheck.provider(new AdapterFactory(listProvider, 4));
        Provider viewScopedProvider = DoubleCheck.provider(new ModuleFactory(viewProvider, 6));
        Provider presenterProvider = DoubleCheck.provider(new PresenterFactory(modelProvider, viewProvider, errorHandler,
                application, imageLoader, listProvider, adapterProvider, viewScopedProvider, 1));
        Provider layoutManagerProvider = DoubleCheck.provider(new ModuleFactory(viewProvider, 7));
        this.presenter = (HomePresenter) presenterProvider.get();
        this.layoutManager = (LinearLayoutManager) layoutManagerProvider.get();
        // This is the same adapter instance the presenter factory receives through
        // adapterProvider.
        this.flowAdapter = (HomeFlowAdapter) adapterProvider.get();
        this.flows = (List) listProvider.get();
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        CacheManager.setupRecyclerView(this.flowRecyclerView, this.layoutManager);
        this.flowRecyclerView.setAdapter(this.flowAdapter);
        BaseQuickAdapter adapter = this.flowAdapter;
        // Tapping a feed row looks up its item by position in the adapter's data and opens the URL
        // through the deep-link handler.
        adapter.onItemClickListener = (a, v, position) -> DeepLinks.handleDeepLinkString(host, flowAdapter.data.get(position).getUrl());
        adapter.onItemChildClickListener = new UrlItemClickListener(this);
        adapter.setLoadMoreEnabled(true);
        BaseQuickAdapter loadMoreAdapter = this.flowAdapter;
        loadMoreAdapter.loadMoreView = new CustomLoadMoreView(0);
        // Load-more on the feed calls LoadMoreListener action 1, with the feed list as the scroll
        // source; the tab strip turns load-more off below.
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreListener(this, 1), this.flowRecyclerView);
        RecyclerView tabRecyclerView = this.tabRecyclerView;
        CacheManager.setupRecyclerView(tabRecyclerView,
                new LinearLayoutManager(tabRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.tabRecyclerView.setAdapter(this.tabAdapter);
        this.tabAdapter.setLoadMoreEnabled(false);
        this.tabRecyclerView.addItemDecoration(new SpacingItemDecoration(this));
        this.tabAdapter.onItemClickListener = new UrlItemClickListener(this);
        // Startup order: launch info first, then the tab request handled by HomeTabSubscriber,
        // then the feed load.
        this.presenter.loadLaunchInfo();
        HomePresenter presenter = this.presenter;
        Observable observable = ((HomeModel) presenter.mModel).fetchHomeTabs().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView));
        RxErrorHandler errorHandler = presenter.errorHandler;
        observable.subscribe(new HomeTabSubscriber(presenter, errorHandler));
        loadHomeData();
        // The spinner is turned on by hand for this first load, because no swipe started it.
        this.refreshLayout.setRefreshing(true);
        // UrlItemClickListener also acts as the swipe refresh listener.
        this.refreshLayout.setOnRefreshListener(new UrlItemClickListener(this));
    }

    @Override
    public final void showPrivacyUpdate() {
        // With no stored privacy info, no dialog is shown.
        PrivacyInfo info = AppSettings.getPrivacyInfo();
        if (info == null) {
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.host);
        String titleForUpdate = info.getTitleForUpdate();
        builder.content.titleView.setText(titleForUpdate);
        String contentForUpdate = info.getContentForUpdate();
        builder.content.contentView.setText(contentForUpdate);
        // The builder returned by setLinkedText is the one used for the buttons, the listener and
        // create.
        MessageDialog.MessageDialogBuilder moreBuilder = builder.setLinkedText(info.getMoreContentHtml());
        String contentForDecline = info.getContentForDecline();
        // Decline goes to RouteClickListener action 2 with the decline text; agree goes to
        // PrivacyAgreeClickListener with the modified time and the update text.
        moreBuilder.content.cancelButton.setOnClickListener(new RouteClickListener(moreBuilder, contentForDecline, 2));
        String agreedContent = info.getContentForUpdate();
        long modifiedTime = info.getModifiedTime();
        moreBuilder.content.okButton.setOnClickListener(new PrivacyAgreeClickListener(moreBuilder, modifiedTime, agreedContent));
        moreBuilder.listener = new MessageDialog.ActionListener() {
            @Override
            public final void onLinkClick(String uri) {
                // Empty links are ignored; other links open through an ACTION_VIEW intent.
                if (TextUtils.isEmpty(uri)) {
                    return;
                }
                HomeFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            }

            @Override
            public final void onConfirm() {
                // Confirming the privacy dialog moves on to the version check in
                // `checkNewVersion`.
                HomeFragment.this.checkNewVersion();
            }
        };
        moreBuilder.create();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // setupViews uses these three views, so they must be bound here first.
        super.onViewCreated(view, savedInstanceState);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.flowRecyclerView = (RecyclerView) view.findViewById(R.id.flowRecyclerView);
        this.tabRecyclerView = (RecyclerView) view.findViewById(R.id.tabRecyclerView);
    }

    public final void loadHomeData() {
        if (this.presenter != null) {
            ((HomePresenter) this.presenter).loadHomeFlow(0);
        }
    }

    @Override
    public final void hideLoading() {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mimi_home;
    }
}
