package app.ui.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import jp.tortetor.app.R;

/**
 * The lists' load-more footer: a spinner while loading, a retry text after a failure, an end text.
 * {@code style} 1 is the now-playing comment list's footer.
 */
public class CustomLoadMoreView extends LoadMoreView {
    public final int style;

    public CustomLoadMoreView(int style) {
        this.style = style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
