package app.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.HomeTabInfo;

public interface HomeView extends IView {
    Activity getContext();
    /**
     * The update dialog when the launch info names a newer version, and the privacy update dialog.
     */
    void checkNewVersion();
    void showPrivacyUpdate();
    void showHomeTabs(HomeTabInfo tabs);
}
