/*
 * Sends account and password to the login endpoint. The class's simple name matches the contract
 * interface's, so that interface has to be named in full.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;
import com.jess.arms.mvp.BaseModel;
import io.reactivex.Observable;
import app.model.ProvidedModelG;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LoginInfo;

/** Login screen's model: signs in with account and password. */
public class LoginModel extends BaseModel implements app.mvp.contract.LoginModel {
    public LoginModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<LoginInfo>> signIn(String account, String password) {
        return mRepositoryManager.obtainService(ApiService.class).login(account, password);
    }
}
