/*
 * Forwards the member-info request to the ApiService that the repository manager supplies. The
 * Observable is handed back as is, so subscribing and threading are left to the caller.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;
import com.jess.arms.mvp.BaseModel;
import io.reactivex.Observable;
import app.model.ProvidedModelG;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import app.mvp.contract.MemberModel;
import jp.tortetor.app.mvp.model.entity.MemberInfo;

/** Account-security screen's model: reads the signed-in member's account (email). */
public class AccountSecurityModel extends BaseModel implements MemberModel {
    public AccountSecurityModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<MemberInfo>> getMemberInfo() {
        return mRepositoryManager.obtainService(ApiService.class).getMemberInfo();
    }
}
