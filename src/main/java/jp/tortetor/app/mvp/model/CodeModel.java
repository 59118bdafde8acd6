package jp.tortetor.app.mvp.model;

import api.ApiService;
import com.jess.arms.mvp.BaseModel;
import io.reactivex.Observable;
import app.model.ProvidedModelG;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import app.mvp.contract.ActionModel;

/**
 * Verification-code screen's model: sends a code, checks it against an account, confirms the
 * signed-in account with it, and binds a new email address with it.
 */
public class CodeModel extends BaseModel implements ActionModel {
    /** The account type of an email address. */
    public static final int ACCOUNT_TYPE_EMAIL = 1;

    public CodeModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> sendCode(int postType, String account, Integer confirmType) {
        return mRepositoryManager.obtainService(ApiService.class).sendVerifyCode(postType, account, confirmType);
    }

    @Override
    public Observable<HttpResult<String>> checkCode(String code, String account) {
        return mRepositoryManager.obtainService(ApiService.class).checkAccount(code, account);
    }

    @Override
    public Observable<HttpResult<String>> verifyCode(String code) {
        return mRepositoryManager.obtainService(ApiService.class).confirmAccount(ACCOUNT_TYPE_EMAIL, code);
    }

    @Override
    public Observable<HttpResult<String>> bindAccount(String account, String code) {
        return mRepositoryManager.obtainService(ApiService.class).bindAccount(account, ACCOUNT_TYPE_EMAIL, code);
    }
}
