/*
 * Shows one comment with its paged replies, and lets the user like rows and open a delete or
 * report popup on them. injectDependencies wires the presenter, layout manager and adapter by
 * hand. initData relies on those and on the view fields bound in onViewCreated. It reads the
 * arguments and asks the presenter for the first page. The presenter answers through
 * showCommentDetail, showLikeState, clearComments and the loading methods. LoadMoreListener shares
 * the page and maxPage fields: it advances page until it reaches maxPage, and pull-to-refresh
 * resets page to 1.
 */
package app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import app.component.AppComponent;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.integration.CacheManager;

import java.util.Objects;

import app.ui.loadmore.CustomLoadMoreView;
import app.base.BaseLifecycleFragment;
import app.util.DateFormats;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import app.module.AdapterFactory;
import app.di.factory.LayoutManagerFactory;
import app.mvp.contract.CommentView;
import app.model.ModelFactory;
import app.mvp.subscriber.PresenterFactory;
import app.provider.ArrayListSupplierA;
import app.ui.recycler.CommentAdapter;
import app.util.TextFormat;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentDetail;
import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.presenter.CommentDetailPresenter;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import org.simple.eventbus.Subscriber;

public class CommentDetailFragment extends BaseLifecycleFragment<CommentDetailPresenter> implements CommentView {
    /**
     * Stays 0 when nobody is logged in. showPopupMenu compares it with a row's author id to choose
     * the delete or report icon.
     */
    public int currentUserId;
    public CommentInfo comment;
    public CommentMessage commentMessage;
    /**
     * Comes from the "comment_id" argument or from commentMessage. While it is 0, loadComments
     * sends no request.
     */
    public int commentId;
    /**
     * Holds the 1-based page last requested. LoadMoreListener increments it, and pull-to-refresh
     * sets it back to 1.
     */
    public int page = 1;
    /**
     * Replaced by the pagination in every showCommentDetail response, so the load-more check
     * always uses the latest server count.
     */
    public int maxPage;
    public LinearLayoutManager layoutManager;
    public CommentAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public CustomHeaderView headerView;
    public TextView userNameView;
    public TextView timeView;
    public TextView contentView;
    public TextView likeCountView;
    public ImageView avatarView;
    public View emptyView;
    public TextView replyCountView;
    public RecyclerView recyclerView;
    public EditText inputView;
    public ImageView moreView;

    @Override
    public final int getLayoutId() {
        return R.layout.comment_detail_fragment;
    }

    @Override
    public final void injectDependencies(AppComponent appComponent) {
        // Builds the Dagger providers for this screen by hand
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        GsonProvider gson = new GsonProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 0));
        Factory viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandler = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        // Wrapping the list supplier in DoubleCheck caches one instance. The adapter and presenter
        // factories therefore share the same list provider.
        Provider listProvider = DoubleCheck.provider(ArrayListSupplierA.InstanceHolder.INSTANCE);
        Provider adapterProvider = DoubleCheck.provider(new AdapterFactory(listProvider, 3));
        Provider presenterProvider = DoubleCheck.provider(new PresenterFactory(modelProvider, viewProvider, errorHandler,
                application, imageLoader, appManager, adapterProvider, listProvider, 0));
        Provider layoutManagerProvider = DoubleCheck.provider(new LayoutManagerFactory(viewProvider, 1));
        // Each provider is read once here, so these fields hold the single cached instances for
        // this fragment.
        presenter = (CommentDetailPresenter) presenterProvider.get();
        layoutManager = (LinearLayoutManager) layoutManagerProvider.get();
        adapter = (CommentAdapter) adapterProvider.get();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            commentMessage = getArguments().getParcelable("comment_message");
            commentId = getArguments().getInt("comment_id");
        }
        // Guests get 0, which can never match a real author id in showPopupMenu.
        currentUserId = MiMiApplication.getCurrentUser() == null ? 0 :
                MiMiApplication.getCurrentUser().getId();
        emptyView.setVisibility(View.GONE); // 默认不展示
        headerView.setTitle(getString(R.string.replies));
        headerView.setOnBackClickListener(new CommentDetailClickListener2(this));
        // A CommentMessage argument wins over "comment_id". If both are passed, the id inside the
        // message is used.
        if (commentMessage != null) {
            commentId = commentMessage.getComment().getCommentId();
        }
        // Runs before the list listeners are attached. If no id was found it does nothing and
        // leaves the screen empty.
        loadComments();
        // A refresh restarts from page 1 so the reply list is reloaded from the top.
        refreshLayout.setOnRefreshListener(() -> { page = 1; loadComments(); });
        CacheManager.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.onItemChildClickListener = new CommentDetailClickListener2(this);
        adapter.setLoadMoreEnabled(true);
        adapter.loadMoreView = new CustomLoadMoreView(0);
        // Type 0 selects the comment-detail branch of LoadMoreListener, which compares page with
        // maxPage.
        adapter.setOnLoadMoreListener(new LoadMoreListener(this, 0), recyclerView);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        headerView = (CustomHeaderView) view.findViewById(R.id.header_view);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        timeView = (TextView) view.findViewById(R.id.time);
        contentView = (TextView) view.findViewById(R.id.content);
        likeCountView = (TextView) view.findViewById(R.id.tv_like);
        avatarView = (ImageView) view.findViewById(R.id.img_logo);
        emptyView = view.findViewById(R.id.empty_view);
        replyCountView = (TextView) view.findViewById(R.id.comment);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        inputView = (EditText) view.findViewById(R.id.txt_input);
        moreView = (ImageView) view.findViewById(R.id.more);
        view.findViewById(R.id.btn_send).setOnClickListener(new CommentDetailClickListener(this, 0));
        moreView.setOnClickListener(new ClickListener(this, 3));
    }

    @Override
    public final void showCommentDetail(CommentDetail commentDetail) {
        comment = commentDetail.getComment();
        // If the response has no info or pagination, this line throws before any view is filled.
        maxPage = commentDetail.getInfo().getPagination().getMaxPage();
        userNameView.setText(comment.getUserName());
        // ctime is in seconds and the formatter takes milliseconds. Multiplying by 1000L makes the
        // product a long, so 1,600,000,000 s becomes 1,600,000,000,000 ms without overflowing an
        // int.
        timeView.setText(DateFormats.format(comment.getCtime() * 1000L));
        likeCountView.setText(String.valueOf(comment.getLikeNum()));
        // A liked value of 1 marks the like view as selected. Any other value clears it.
        likeCountView.setSelected(comment.getLiked() == 1);
        Glide.with(activity).load(comment.getIcon()).apply(RequestOptions.circleCropTransform()).into(avatarView);
        contentView.setText(TextFormat.highlightMentions(comment.getCommentContent()));
        replyCountView.setText(String.valueOf(comment.getSubCommentNum()));
        // The header like count gets its listener only after the detail arrives, so it does
        // nothing before the first response.
        likeCountView.setOnClickListener(new CommentDetailClickListener(this, 1));
    }

    @Override
    public final void clearComments() {
        inputView.setText("");
        hideKeyboard();
        inputView.clearFocus(); // 使输入框没有焦点
        // Reloads the current page, not page 1, after the input is cleared.
        presenter.loadComments(page, commentId); // 重新加载评论
    }

    // 加载评论数据（网络）
    public final void loadComments() {
        // Skips the request until an id is known and the presenter has been injected.
        if (commentId != 0 && presenter != null) {
            presenter.loadComments(page, commentId);
        }
    }

    // 隐藏加载的界面
    @Override
    public final void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    // 显示加载的界面
    @Override
    public final void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public final void showLikeState(LikeStatus likeStatus, TextView likeCountView) {
        // The new count is derived from the text shown, not from the server. For example "12" with
        // a like becomes "13", and with an unlike becomes "11". The text must be a plain integer
        // or parseInt throws.
        int currentCount = Integer.parseInt(likeCountView.getText().toString());
        if (likeStatus.isLikeStatus()) { // true代表添加 false代表取消
            currentCount += 1;
        } else {
            currentCount -= 1;
        }
        likeCountView.setText(String.valueOf(currentCount));
        likeCountView.setSelected(likeStatus.isLikeStatus());
    }

    @Override
    public final void showMessage(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Activity getContext() {
        return activity;
    }

    public final void showPopupMenu(View anchorView, int commentId, int userId,
                               int position, boolean isReply) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_window, null, false);
        ImageView actionIcon = popupView.findViewById(R.id.iv_like);
        // Your own comment shows the delete icon. Everyone else's shows the report icon.
        actionIcon.setImageDrawable(getResources().getDrawable(
                currentUserId == userId ? R.drawable.ic_popup_delete :
                        R.drawable.ic_popup_report));
        // The last argument makes the window focusable. Together with the transparent background
        // set below, a tap outside closes it.
        PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup opens below the anchor, shifted 50 pixels to the right.
        popupWindow.showAsDropDown(anchorView, 50, 0);
        // The listener gets the window together with the ids and position, so it can act on the
        // chosen row.
        actionIcon.setOnClickListener(new CommentPopupActionListener(this, popupWindow, userId,
                isReply, commentId, position));
    }

    /**
     * Any event posted with this tag closes this screen. The int payload is ignored.
     */
    @Subscriber(tag = "primary_comment_deleted")
    private void onPrimaryCommentDelete(int i) {
        pop();
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
    }
}
