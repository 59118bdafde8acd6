/*
 * Links a MemberModel to a MemberView through the framework's base presenter and holds a public
 * RxErrorHandler that onDestroy releases.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.MemberModel;
import app.mvp.contract.MemberView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AccountSecurityPresenter extends BasePresenter<MemberModel, MemberView> {
    public RxErrorHandler errorHandler;

    public AccountSecurityPresenter(MemberModel memberModel, MemberView memberView) {
        super(memberModel, memberView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The handler reference is dropped only after the base teardown has run.
        errorHandler = null;
    }
}
