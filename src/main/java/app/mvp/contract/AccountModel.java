/*
 * Declares the account password calls: changePassword takes newPass and checkPass, and
 * resetPassword takes account, code and new password.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;

public interface AccountModel extends IModel {
    Observable changePassword(String newPass, String checkPass);

    Observable<HttpResult<String>> resetPassword(String account, String code, String password);
}
