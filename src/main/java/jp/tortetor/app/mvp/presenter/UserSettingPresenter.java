/*
 * Connects an AvatarModel to a UserDetailView through the framework's base presenter and keeps a
 * public RxErrorHandler that onDestroy clears.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.AvatarModel;
import app.mvp.contract.UserDetailView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserSettingPresenter extends BasePresenter<AvatarModel, UserDetailView> {
    public RxErrorHandler errorHandler;

    public UserSettingPresenter(AvatarModel avatarModel, UserDetailView userDetailView) {
        super(avatarModel, userDetailView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The handler reference is dropped after the base teardown.
        errorHandler = null;
    }
}
