/*
 * Each of the two calls forwards to one ApiService endpoint taken from the repository manager and
 * returns its Observable unchanged.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;
import com.jess.arms.mvp.BaseModel;
import io.reactivex.Observable;
import app.model.ProvidedModelG;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import app.mvp.contract.AccountModel;

/** Password screen's model: changes the signed-in account's password, or resets a forgotten one. */
public class ChangePasswordModel extends BaseModel implements AccountModel {
    public ChangePasswordModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> changePassword(String newPassword, String checkPassword) {
        // The first argument is always CodeModel's email account type; only the two passwords come
        // from the caller.
        return mRepositoryManager.obtainService(ApiService.class).changePassword(CodeModel.ACCOUNT_TYPE_EMAIL, newPassword, checkPassword);
    }

    @Override
    public Observable<HttpResult<String>> resetPassword(String account, String code, String password) {
        // The endpoint takes the code first, then the account, then the password, unlike this
        // method's order.
        return mRepositoryManager.obtainService(ApiService.class).forgetPassword(code, account, password);
    }
}
