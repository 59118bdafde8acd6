/*
 * Holds a single call that takes no arguments and emits its result wrapped in an HttpResult.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.MemberInfo;

/**
 * 会員情報を取得
 */
public interface MemberModel extends IModel {
    Observable<HttpResult<MemberInfo>> getMemberInfo();
}
