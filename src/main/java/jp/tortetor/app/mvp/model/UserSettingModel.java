/*
 * Uploads a new avatar as one multipart part and returns the server's updated UserInfo wrapped in
 * HttpResult, as an Observable the caller subscribes to.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UserInfo;

import okhttp3.MultipartBody;

import app.model.ProvidedModelG;

import app.mvp.contract.AvatarModel;

public class UserSettingModel extends BaseModel implements AvatarModel {

    public UserSettingModel(ProvidedModelG API_url){
        super(API_url);
    }

    /**
     * Clears the shared repository manager, so a later uploadAvatar call throws
     * NullPointerException.
     */
    @Override
    public final void onDestroy() {
        this.mRepositoryManager = null;
    }


    @Override
    public final Observable<HttpResult<UserInfo>> uploadAvatar(MultipartBody.Part avatar) {
        return mRepositoryManager.obtainService(ApiService.class).updateUserAvatar(avatar);
    }
}
