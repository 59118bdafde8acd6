/*
 * Forwards login and sign-up requests to ApiService and returns the RxJava Observable unchanged,
 * so subscribing, threading and error handling are left to the caller. The repository manager is
 * state inherited from BaseModel, and onDestroy drops it.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LoginInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.model.ProvidedModelG;

import app.mvp.contract.ProfileModel;

/**
 * Model for login and sign-up; every call obtains ApiService from the repository manager at call
 * time.
 */
public class RegisterModel extends BaseModel implements ProfileModel {

    public RegisterModel(ProvidedModelG API_url){
        super(API_url);
    }

    /**
     * After this sets the manager to null, any later login or register call throws
     * NullPointerException, so the model must not be used once it is destroyed.
     */
    @Override
    public final void onDestroy() {
        this.mRepositoryManager = null;
    }

    @Override
    public final Observable<HttpResult<LoginInfo>> login(String account, String password) {
        return mRepositoryManager.obtainService(ApiService.class).login(account, password);
    }

    @Override
    public final Observable<HttpResult<String>> register(Map<String, RequestBody> params, MultipartBody.Part avatar) {
        // The avatar goes as one multipart part alongside the map of named request bodies, both
        // passed through as given.
        return mRepositoryManager.obtainService(ApiService.class).register(params, avatar);
    }
}
