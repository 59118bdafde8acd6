package app.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.HomeTabInfo;

public interface HomeView extends IView {
    Activity getContext();
    /**
     * Hiding the loading state and showing the error are separate calls.
     */
    void hideHomeLoading();
    void showHomeError();
    void showHomeTabs(HomeTabInfo tabs);
}
