package app.mvp.contract;

import com.jess.arms.mvp.IView;

public interface RefreshView extends IView {
    /**
     * Called without data, so the view decides what the empty state looks like.
     */
    void showEmptyState();
}
