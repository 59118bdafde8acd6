/*
 * Declares one sign-in call from account and password that emits an HttpResult wrapping LoginInfo.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LoginInfo;

public interface LoginModel extends IModel {
    Observable<HttpResult<LoginInfo>> signIn(String account, String password);
}
