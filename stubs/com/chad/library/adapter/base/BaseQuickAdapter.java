// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by the registries:
// a RecyclerView adapter over a list with one row layout, a header, an empty view, a load-more
// footer and item / child click listeners. Only the members the app calls.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMore();
    }

    public List<T> data;
    public Context mContext;
    protected int layoutResId;
    protected LayoutInflater layoutInflater;

    public OnItemClickListener onItemClickListener;
    public OnItemChildClickListener onItemChildClickListener;

    public LinearLayout headerLayout;
    private FrameLayout emptyLayout;

    /**
     * Null until a caller sets it, so no footer row appears and no page is ever requested; the
     * library starts with its own default footer view.
     */
    public LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private boolean nextLoadEnabled;
    /** A load-more request is running. */
    public boolean loading;

    public boolean openAnimationEnable;
    public BaseAnimation customAnimation;
    private int lastAnimatedPosition = -1;

    protected MultiTypeDelegate<T> multiTypeDelegate;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        if (loadMoreListener != null) {
            nextLoadEnabled = true;
            loadMoreEnabled = true;
            loading = false;
            if (loadMoreView != null) {
                loadMoreView.status = LoadMoreView.STATUS_DEFAULT;
            }
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, data.size() - position);
    }

    // ---- header

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    /** Puts {@code header} in place of the first header view (or adds it when there is none). */
    public void setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            addHeaderView(header);
            return;
        }
        headerLayout.removeViewAt(0);
        detach(header);
        headerLayout.addView(header, 0);
        notifyItemChanged(0);
    }

    public void removeHeaderView(View header) {
        if (headerLayout == null || header == null) {
            return;
        }
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- empty view: shown alone while the list is empty

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 || !data.isEmpty() ? 0 : 1;
    }

    // ---- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = true;
        nextLoadEnabled = true;
        loading = false;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        int before = getLoadMoreViewCount();
        loadMoreEnabled = enabled;
        nextLoadEnabled = enabled;
        if (enabled) {
            // ready for the next page
            loading = false;
            if (loadMoreView != null) {
                loadMoreView.status = LoadMoreView.STATUS_DEFAULT;
            }
        }
        if (before != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    /** 1 while the footer row is part of the list. */
    public int getLoadMoreViewCount() {
        if (loadMoreListener == null || loadMoreView == null || !loadMoreEnabled) {
            return 0;
        }
        if (!nextLoadEnabled && loadMoreView.loadEndGone) {
            return 0;
        }
        return data.isEmpty() ? 0 : 1;
    }

    public int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + data.size();
    }

    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnabled = true;
        loadMoreView.status = LoadMoreView.STATUS_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** The page failed: the footer shows its fail view, and a tap on it asks again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        loadMoreView.status = LoadMoreView.STATUS_FAIL;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** No more pages: the footer goes ({@code gone}) or shows its end view. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnabled = false;
        loadMoreView.loadEndGone = gone;
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            loadMoreView.status = LoadMoreView.STATUS_END;
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1
                || loadMoreView.status != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.status = LoadMoreView.STATUS_LOADING;
        if (!loading) {
            loading = true;
            // after the bind: the listener may change the list
            if (recyclerView != null) {
                recyclerView.post(() -> loadMoreListener.onLoadMore());
            } else {
                loadMoreListener.onLoadMore();
            }
        }
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index < data.size()) {
            return multiTypeDelegate != null ? multiTypeDelegate.getItemType(data.get(index)) : 0;
        }
        return LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        layoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                holder = createBaseViewHolder(headerLayout);
                break;
            case EMPTY_VIEW:
                detach(emptyLayout);
                holder = createBaseViewHolder(emptyLayout);
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(layoutInflater.inflate(loadMoreView.getLayoutId(), parent, false));
                holder.itemView.setOnClickListener(v -> {
                    if (loadMoreView.status == LoadMoreView.STATUS_FAIL) {
                        loadMoreView.status = LoadMoreView.STATUS_DEFAULT;
                        notifyItemChanged(getLoadMoreViewPosition());
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindClickListeners(holder);
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = multiTypeDelegate != null ? multiTypeDelegate.getLayoutId(viewType) : layoutResId;
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder cast to K; the library instead builds the adapter's
        // declared holder type by reflection, so here an adapter whose K is a subclass fails where
        // the holder is used as K unless it overrides this method.
        return (K) new BaseViewHolder(view);
    }

    private void bindClickListeners(final K holder) {
        // Set on every data row whether or not a listener exists, so a listener assigned after
        // rows were made still gets taps; the library attaches it only when a listener is already
        // set as the holder is made.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                dispatchItemClick(v, position - getHeaderLayoutCount());
            }
        });
    }

    /** A tap on a data row at {@code position} (an index into {@code data}). */
    protected void dispatchItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                loadMoreView.convert(holder);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The list's context, for adapters whose own onCreateViewHolder inflates with mContext.
        if (mContext == null) mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        if (openAnimationEnable && holder.getLayoutPosition() > lastAnimatedPosition) {
            Animator[] animators = customAnimation != null ? customAnimation.animators(holder.itemView)
                    : new Animator[]{ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f)};
            for (Animator animator : animators) {
                animator.setDuration(300).start();
            }
            lastAnimatedPosition = holder.getLayoutPosition();
        }
    }
}
