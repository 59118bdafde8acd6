package app.mvp.contract;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.LoginInfo;

public interface SignInView extends IView {
    void showLoginResult(LoginInfo info);
    /**
     * Unlike showLoginResult, this carries no LoginInfo: the account was registered.
     */
    void onRegistered();
}
