/*
 * Declares one avatar upload that takes a multipart file part and emits an HttpResult wrapping
 * UserInfo.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.UserInfo;

import okhttp3.MultipartBody;

public interface AvatarModel extends IModel {
    Observable<HttpResult<UserInfo>> uploadAvatar(MultipartBody.Part file);
}
