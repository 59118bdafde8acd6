/*
 * Lists one kind of message, chosen by the "type" argument, in a pull-to-refresh recycler view.
 * setupComponent wires the dependencies by hand from Dagger providers and pulls out the presenter,
 * the adapter and the layout manager. initView sets the title for the type and attaches the
 * adapter, and initData asks the presenter's model for the first page of that type and hands the
 * result to a type-specific subscriber. The fragment also acts as the presenter's view:
 * showLoading and hideLoading turn the refresh indicator on and off.
 */
package app.ui;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.presenter.MessageListPresenter;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import app.base.BaseLifecycleFragment;
import app.component.AppComponent;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.RxErrorHandlerProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.integration.CacheManager;
import com.jess.arms.utils.RxLifecycleUtils;
import app.module.ModuleFactory;
import app.module.ViewModuleFactory;
import app.mvp.contract.ContextView;
import app.mvp.contract.MessageModel;
import app.model.ModelFactory;
import app.provider.ArrayListSupplierC;
import app.mvp.subscriber.CommentListSubscriber;
import app.mvp.subscriber.CommentReplyListSubscriber;
import app.mvp.subscriber.MessageListPresenterFactory;
import app.mvp.subscriber.StarredCommentListSubscriber;
import app.mvp.subscriber.SystemMessageListSubscriber;
import app.ui.recycler.MultiItemAdapter;

public class MessageListFragment extends BaseLifecycleFragment<MessageListPresenter> implements ContextView {

    public static final int DEFAULT_POSITION = 0;

    public CustomHeaderView headerView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public MultiItemAdapter adapter;
    /**
     * Defaults to 2, which falls to the default branches and so shows the message record title and
     * loads the system message list.
     */
    public int type = 2;
    /**
     * Page number passed to every model request made in initData.
     */
    public int page = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public final void setupComponent(AppComponent appComponent) {
        // Fails immediately on a null component instead of later inside one of the providers.
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        GsonProvider gsonProvider = new GsonProvider(appComponent);
        ApplicationProvider applicationProvider = new ApplicationProvider(appComponent);
        // DoubleCheck memoizes the factory, so every get on this provider returns a single model
        // instance.
        Provider modelProvider = DoubleCheck.provider(
                new ModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider, 1));
        // Supplies this fragment itself wherever the graph needs the view.
        Provider viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManagerProvider = new AppManagerProvider(appComponent);
        // Memoized, so every consumer that gets this provider receives one shared list.
        Provider listProvider = DoubleCheck.provider(ArrayListSupplierC.InstanceHolder.INSTANCE);
        // Because this provider is memoized, the adapter the presenter receives is the same
        // instance the fragment attaches to the recycler view below.
        Provider adapterProvider = DoubleCheck.provider(new ModuleFactory(listProvider, 9));
        Provider viewScopedProvider = DoubleCheck.provider(new ModuleFactory(viewProvider, 8));
        Provider presenterProvider = DoubleCheck.provider(new MessageListPresenterFactory(modelProvider,
                viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider,
                adapterProvider, listProvider, viewScopedProvider, 0));
        Provider layoutManagerProvider = DoubleCheck.provider(new ViewModuleFactory(viewProvider, 6));
        // initData checks this field for null before loading anything.
        presenter = (MessageListPresenter) presenterProvider.get();
        adapter = (MultiItemAdapter) adapterProvider.get();
        layoutManager = (LinearLayoutManager) layoutManagerProvider.get();
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which also lands in the default branch.
            type = getArguments().getInt("type");
        }
        switch (type) {
            case 1:
                headerView.setTitle(getString(R.string.mine_message_list_starred));
                break;
            case 3:
                headerView.setTitle(getString(R.string.mine_message_comment_received));
                break;
            case 4:
                headerView.setTitle(getString(R.string.mine_message_comment_reply));
                break;
            default:
                headerView.setTitle(getString(R.string.mine_message_record));
                break;
        }
        headerView.setOnBackClickListener(v -> mActivity.onBackPressed());

        // The layout manager from setupComponent is handed over here before the adapter is
        // attached.
        CacheManager.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.header);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Each branch first turns the refresh indicator on through the root view, which is this
        // fragment, then runs the request on an io thread and delivers it on the main thread.
        if (presenter != null) {
            switch (type) {
                case 1:
                    presenter.mRootView.showLoading();
                    ((MessageModel) presenter.mModel).getCommentNotices(page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                            .subscribe(new StarredCommentListSubscriber(presenter, presenter.errorHandler));
                    break;
                case 3:
                    presenter.mRootView.showLoading();
                    ((MessageModel) presenter.mModel).getMentions(page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                            .subscribe(new CommentListSubscriber(presenter, presenter.errorHandler));
                    break;
                case 4:
                    presenter.mRootView.showLoading();
                    ((MessageModel) presenter.mModel).getLikes(page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                            .subscribe(new CommentReplyListSubscriber(presenter, presenter.errorHandler));
                    break;
                default:
                    // Types 2 and 0 and any value other than 1, 3 or 4 end up here.
                    presenter.mRootView.showLoading();
                    ((MessageModel) presenter.mModel).getSystemMessageList(page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                            .subscribe(new SystemMessageListSubscriber(presenter, presenter.errorHandler));
                    break;
            }
        }
    }

    @Override
    public final void showLoading() {
        // Read into a local and null-checked so a call made before onViewCreated has bound the
        // layout, or after it is gone, does nothing.
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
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
    public final Activity getContext() {
        // Hands out the host activity field rather than Fragment's own context lookup, matching
        // the Activity return type the view contract asks for.
        return this.mActivity;
    }
}
