/*
 * Declares a rename call that sends the new user name and emits an HttpResult wrapping UserInfo.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UserInfo;

public interface UserModel extends IModel {
    Observable<HttpResult<UserInfo>> changeUserName(String userName);
}
