/*
 * Pairs an AccountModel with a RefreshView through the framework's base presenter and keeps a
 * public RxErrorHandler field for the lifetime of the presenter.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.AccountModel;
import app.mvp.contract.RefreshView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ChangePasswordPresenter extends BasePresenter<AccountModel, RefreshView> {
    public RxErrorHandler errorHandler;

    public ChangePasswordPresenter(AccountModel accountModel, RefreshView refreshView) {
        super(accountModel, refreshView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the destroyed presenter holds no handler.
        errorHandler = null;
    }
}
