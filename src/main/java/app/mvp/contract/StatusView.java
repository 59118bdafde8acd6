package app.mvp.contract;

import com.jess.arms.mvp.IView;

public interface StatusView extends IView {
    /**
     * Showing and hiding are separate calls, and showError has no matching hide.
     */
    void showLoadingIndicator();
    void hideLoadingIndicator();
    void showError();
}
