/*
 * Lists the recommended comments for one sound. injectDependencies builds the presenter and the
 * CommentAdapter over the same cached list provider. onViewCreated binds the header, list and
 * refresh views. initViews reads the sound id and wires refresh, load-more and child clicks.
 * onLazyInitView makes the first request. loadComments fetches the sound's recommended comments on
 * the io scheduler and hands them, with the current page, to RecommendCommentListSubscriber.
 * showLikeStatus updates a like counter in place.
 */
package app.ui;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;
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
import app.di.wrapper.ProviderWrapper2;
import app.mvp.contract.LikeView;
import app.mvp.subscriber.PresenterFactory;
import app.mvp.subscriber.RecommendCommentListSubscriber;
import app.provider.ArrayListSupplierB;
import com.jess.arms.utils.RxLifecycleUtils;
import prefs.KeyValueStore;
import app.ui.recycler.CommentAdapter;

/**
 * Recommended comments of the sound whose id comes in "e_id". Supports pull-to-refresh and load-more.
 */
public class RecommendCommentFragment extends BaseLifecycleFragment<RecommendCommentPresenter> implements LikeView {

    public static final int DEFAULT_ID = 0;
    public CommentAdapter adapter;
    /**
     * Read from KeyValueStore under "user_id" in initViews.
     */
    public int userId;
    /**
     * Stays 0 when there are no arguments or no "e_id" key.
     */
    public int soundId = DEFAULT_ID;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CustomHeaderView headerView;
    /**
     * Starts at 1. This class only reads it, passing it to the subscriber with each load.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.social_recommend_comment_layout;
    }

    @Override
    public void injectDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        GsonProvider gson = new GsonProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        Provider model = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 4));
        Provider view = InstanceFactory.create(this);
        RxErrorHandlerProvider rxErrorHandler = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        // DoubleCheck makes this provider hand out one list. The adapter provider and the
        // presenter factory receive the same provider.
        Provider commentList = DoubleCheck.provider(ArrayListSupplierB.InstanceHolder.INSTANCE);
        Provider adapterProvider = DoubleCheck.provider(new ProviderWrapper2(commentList, 11));
        presenter = (RecommendCommentPresenter) DoubleCheck.provider(new PresenterFactory(model, view, rxErrorHandler, application, imageLoader, appManager, commentList, adapterProvider, 2)).get();
        // adapterProvider caches, so any get() made by the presenter factory returns this same
        // adapter.
        adapter = (CommentAdapter) adapterProvider.get();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        headerView.setTitle(getString(R.string.recommend_comments));
        headerView.setOnBackClickListener(v -> onBackPressedSupport());
        if (getArguments() != null) {
            soundId = getArguments().getInt("e_id", DEFAULT_ID);
        }
        // One CommentListActions instance handles pull-to-refresh, and a separate one handles
        // child clicks below.
        refreshLayout.setOnRefreshListener(new CommentListActions(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(adapter);
        // The adapter acts as its own item click listener.
        adapter.onItemClickListener = adapter;
        adapter.setLoadMoreEnabled(true);
        // Load-more is enabled first, then the listener is attached together with the recycler
        // view it watches.
        adapter.setOnLoadMoreListener(new LoadMoreCallback(this), recyclerView);
        adapter.onItemChildClickListener = new CommentListActions(this);
        userId = KeyValueStore.getInt("user_id");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs lazily, when the fragment is first shown, rather than in initViews.
        loadComments();
    }

    public void loadComments() {
        // Nothing is requested before injection has set the presenter.
        if (presenter != null) {
            int id = soundId;
            int currentPage = page;
            presenter.mRootView.showLoading();
            // Only the sound id goes into the request. currentPage is captured now, so the
            // subscriber gets the page in effect when the load began.
            presenter.mModel.fetchRecommendedComments(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                    .subscribe(new RecommendCommentListSubscriber(presenter, presenter.errorHandler, currentPage));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
    }

    @Override
    public void showLoading() {
        if (refreshLayout != null) {
            // The refresh spinner doubles as the loading indicator for every load.
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public Activity getContext() {
        return _mActivity;
    }

    @Override
    public void showLikeStatus(LikeStatus status, TextView textView) {
        // The TextView must hold a plain integer, or parseInt throws NumberFormatException.
        // Example: "12" becomes 13 when liked and 11 when unliked.
        int likes = Integer.parseInt(textView.getText().toString());
        if (status.isLikeStatus()) {
            likes++;
        } else {
            likes--;
        }
        textView.setText(String.valueOf(likes));
        // The selected state follows the like state, so the view can draw its liked look.
        textView.setSelected(status.isLikeStatus());
    }
}
