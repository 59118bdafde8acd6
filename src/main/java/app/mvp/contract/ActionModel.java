package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;

public interface ActionModel extends IModel {
    Observable<HttpResult<String>> sendCode(int postType, String account, Integer confirmType);

    /**
     * Checks a code sent to an account that is not signed in (registration, forgotten password).
     */
    Observable<HttpResult<String>> checkCode(String code, String account);

    Observable<HttpResult<String>> verifyCode(String code);

    Observable<HttpResult<String>> bindAccount(String account, String code);
}
