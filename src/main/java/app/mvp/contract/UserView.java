/*
 * A view contract with one method that receives a UserInfo value.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.UserInfo;

/**
 * ユーザー情報関連UI
 */
public interface UserView extends IView {
    void showUserInfo(UserInfo userInfo);
}
