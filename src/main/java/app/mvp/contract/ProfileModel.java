/*
 * Declares login from account and password, returning LoginInfo, and registration that sends a map
 * of named RequestBody parts plus one multipart file, returning a String result.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import java.util.Map;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LoginInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ProfileModel extends IModel {
    Observable<HttpResult<LoginInfo>> login(String account, String password);

    Observable<HttpResult<String>> register(Map<String, RequestBody> params, MultipartBody.Part file);
}
