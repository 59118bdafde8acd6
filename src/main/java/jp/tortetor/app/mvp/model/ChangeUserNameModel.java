/*
 * Has one call, which forwards the new name to the update-username endpoint of the repository
 * manager's ApiService.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;
import com.jess.arms.mvp.BaseModel;
import io.reactivex.Observable;
import app.model.ProvidedModelG;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import app.mvp.contract.UserModel;
import jp.tortetor.app.mvp.model.entity.UserInfo;

/** User-name screen's model: saves a new user name. */
public class ChangeUserNameModel extends BaseModel implements UserModel {
    public ChangeUserNameModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<UserInfo>> changeUserName(String userName) {
        // The answer is typed as UserInfo rather than a plain string, unlike the password calls.
        return mRepositoryManager.obtainService(ApiService.class).updateUsername(userName);
    }
}
