/*
 * One method passes a UserInfo to the view for display.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.UserInfo;

/**
 * ユーザー詳細UI
 */
public interface UserDetailView extends IView {
    void showUserDetail(UserInfo userInfo);
}
