/*
 * Connects a paged drama grid to a SubscribedDramaPresenter. setupComponent builds the presenter,
 * grid layout manager and DramaAdapter from Dagger providers. onViewCreated finds the views,
 * initViews sets up the header, list, load-more and pull-to-refresh, and onLazyInitView sends the
 * first request. loadDramas is the only request path: it shows loading and subscribes to one of
 * two model calls, chosen by mode, on an io thread with results on the main thread, bound to the
 * view's lifecycle.
 */
package app.ui;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaInfo;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.presenter.SubscribedDramaPresenter;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import app.base.BaseLifecycleFragment;
import app.component.AppComponent;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import jp.tortetor.app.model.ModelFactory;
import app.module.ContextModuleFactory;
import jp.tortetor.app.di.module.ModuleFactory;
import app.mvp.contract.DramaListView;
import app.mvp.subscriber.MessageListPresenterFactory;
import app.mvp.subscriber.SubscribedDramaListSubscriber;
import app.mvp.subscriber.SubscribedDramaPageSubscriber;
import app.provider.ArrayListSupplierC;
import app.ui.loadmore.CustomLoadMoreView;
import app.ui.recycler.DramaAdapter;
import app.integration.CacheManager;
import com.jess.arms.utils.RxLifecycleUtils;

/**
 * Lists the current user's subscribed (type 0) or bought (type 1) dramas. Paging
 * starts at 1, and maxPage is taken from the last response that carried pagination.
 */
public class SubscribedDramaFragment extends BaseLifecycleFragment<SubscribedDramaPresenter>
        implements DramaListView {
    public static final int DEFAULT_TYPE;

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public CustomHeaderView headerView;
    public DramaAdapter adapter;
    /**
     * 0 requests the user's subscribed list, and any other value requests bought dramas; set in
     * initViews.
     */
    public int mode;
    /**
     * 1-based page number for the next request; within this class only pull-to-refresh writes it,
     * back to 1.
     */
    public int page = 1;
    /**
     * Stays 0 until a response carries pagination, and a response without pagination keeps the
     * previous value.
     */
    public int maxPage;
    /**
     * The current user's id, sent only with the mode-0 request.
     */
    public int userId;

    @Override
    public final void setupComponent(@NonNull AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManagerFactory = new RepositoryManagerProvider(appComponent);
        GsonProvider gsonFactory = new GsonProvider(appComponent);
        ApplicationProvider applicationFactory = new ApplicationProvider(appComponent);
        // DoubleCheck.provider caches the first instance it creates, so the model, list, adapter
        // and presenter are each built once here, and the adapter and presenter share one list.
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManagerFactory,
                gsonFactory, applicationFactory, 6));
        // This fragment is the view the presenter reports to, and the input for the layout manager
        // and module factories.
        Provider viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandlerFactory = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoaderFactory = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManagerFactory = new AppManagerProvider(appComponent);
        Provider listProvider = DoubleCheck.provider(ArrayListSupplierC.InstanceHolder.INSTANCE);
        Provider adapterProvider = DoubleCheck.provider(new ModuleFactory(listProvider, 9));
        Provider moduleProvider = DoubleCheck.provider(new ContextModuleFactory(viewProvider, 12));
        Provider presenterProvider = DoubleCheck.provider(new MessageListPresenterFactory(modelProvider, viewProvider,
                errorHandlerFactory, applicationFactory, imageLoaderFactory, appManagerFactory, listProvider,
                adapterProvider, moduleProvider, 1));
        Provider layoutManagerProvider = DoubleCheck.provider(new ModuleFactory(viewProvider, 10));
        // Only the presenter, layout manager and adapter are kept; the other providers exist only
        // to build these.
        presenter = (SubscribedDramaPresenter) presenterProvider.get();
        layoutManager = (GridLayoutManager) layoutManagerProvider.get();
        adapter = (DramaAdapter) adapterProvider.get();
    }

    /**
     * Returns the activity field narrowed to Activity, rather than the Fragment's Context.
     */
    @Override
    public final Activity getContext() {
        return activity;
    }

    @Override
    public final void initViews(@Nullable Bundle savedInstanceState) {
        MainActivity mainActivity = (MainActivity) this.activity;
        getResources().getColor(R.color.white);
        // A host that is not a MainActivity fails at the cast above, and a null host fails here.
        Objects.requireNonNull(mainActivity);
        // Missing arguments and a missing "type" key both give mode 0. Mode 0 shows the following
        // list queried by userId; any other value shows bought dramas.
        mode = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        headerView.setTitle(getString(mode == 0 ? R.string.following : R.string.page_title_subscribed));
        headerView.setOnBackClickListener(new DramaItemClickListener(this));
        // getCurrentUser must return a user here, because its id is read directly.
        userId = MiMiApplication.getCurrentUser().getId();
        CacheManager.bind(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new DramaItemClickListener(this);
        adapter.setLoadMoreEnabled(true);
        adapter.loadMoreView = new CustomLoadMoreView(0);
        // Load-more callbacks go to LoadMoreListener with kind 3, attached to this recyclerView.
        adapter.setOnLoadMoreListener(new LoadMoreListener(this, 3), recyclerView);
        // A refresh restarts from page 1 and reuses loadDramas, whose loading callbacks drive the
        // spinner.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadDramas();
        });
    }

    @Override
    public final void showDramaList(@NonNull ListDataWithPagination<DramaInfo> dramaInfoListDataWithPagination) {
        // Only maxPage is recorded here; this method adds no items to the adapter.
        if (dramaInfoListDataWithPagination.getPagination() != null) {
            this.maxPage = dramaInfoListDataWithPagination.getPagination().getMaxPage();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        headerView = view.findViewById(R.id.header_view);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_subscribed_dramas;
    }

    @Override
    public final void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first request goes out when first shown (after initViews has read type and user), for page 1.
        loadDramas();
    }

    @Override
    public final void showLoading() {
        SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
        // refreshLayout is unset until onViewCreated runs, so the null check keeps a presenter
        // callback from failing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void hideLoading() {
        SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public final void loadDramas() {
        SubscribedDramaPresenter basePresenter = this.presenter;
        // With no presenter, that is before setupComponent has run, no request is sent.
        if (basePresenter != null) {
            if (this.mode == 0) {
                SubscribedDramaPresenter subscribedDramaPresenter = (SubscribedDramaPresenter) basePresenter;
                int page = this.page;
                int userId = this.userId;
                // showLoading turns on the swipe spinner, and the subscriber is built with the
                // page that was requested.
                subscribedDramaPresenter.mRootView.showLoading();
                // The subscribed list needs the user id; the bought list in the other branch
                // does not.
                subscribedDramaPresenter.mModel.fetchSubscribedDramas(page, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(subscribedDramaPresenter.mRootView)).subscribe(new SubscribedDramaListSubscriber(subscribedDramaPresenter, subscribedDramaPresenter.errorHandler, page));
            } else {
                SubscribedDramaPresenter subscribedDramaPresenter = (SubscribedDramaPresenter) basePresenter;
                int page = this.page;
                subscribedDramaPresenter.mRootView.showLoading();
                // The same chain as mode 0 but without userId, and using a different subscriber
                // type.
                subscribedDramaPresenter.mModel.fetchBoughtDramas(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(subscribedDramaPresenter.mRootView)).subscribe(new SubscribedDramaPageSubscriber(subscribedDramaPresenter, subscribedDramaPresenter.errorHandler, page));
            }
        }
    }

    static {
        DEFAULT_TYPE = 0;
    }
}
