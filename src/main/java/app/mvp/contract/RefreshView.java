package app.mvp.contract;

import com.jess.arms.mvp.IView;

public interface RefreshView extends IView {
    /**
     * Called once the password is changed.
     */
    void onPasswordChanged();
}
