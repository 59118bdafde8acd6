/*
 * One method hands the view a MemberInfo value to display.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.MemberInfo;

/**
 * 会員情報インターフェイス
 */
public interface MemberView extends IView {
    void showMemberInfo(MemberInfo memberInfo);
}
