/*
 * A view contract that receives the LoginInfo produced by a sign-in.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.LoginInfo;

public interface LoginView extends IView {

    void showSignIn(LoginInfo info);
}
