/*
 * Routes clicks from the login screen's views to one of three actions, chosen by the int given at
 * construction: 0 clears the password, 1 validates and submits the sign-in form, and any other
 * value posts a CodeFragment to the event bus under "start_fragment". Submission checks run in a
 * fixed order: agreement checkbox, then account text, then password text. Only when all three pass
 * does the presenter's model sign in, working on the io scheduler and delivering to a
 * LoginSubscriber on the main thread.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.jess.arms.mvp.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import jp.tortetor.app.mvp.presenter.LoginPresenter;

import app.mvp.contract.LoginModel;
import app.mvp.subscriber.LoginSubscriber;

import app.bubble.BubbleController;

import org.simple.eventbus.EventBus;

import com.jess.arms.utils.RxLifecycleUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 or 1 takes the default branch.
     */
    public final int action;
    public final LoginFragment owner;

    public ActionClickListener(LoginFragment loginFragment, int i) {
        this.action = i;
        this.owner = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment loginFragment;
        LoginFragment loginFragment2;
        switch (this.action) {
            case 0:
                loginFragment = this.owner;
                // Action 0 empties the password field and hides clearPasswordIcon.
                loginFragment.passwordInput.setText("");
                loginFragment.clearPasswordIcon.setVisibility(View.GONE);
                return;
            case 1:
                loginFragment2 = this.owner;
                // Runs first on every outcome of the submit branch, including failed validation.
                loginFragment2.hideKeyboard();
                if (!loginFragment2.agreeCheckBox.isChecked()) {
                    AppCompatCheckBox appCompatCheckBox = loginFragment2.agreeCheckBox;
                    // The bubble is built once and cached on the fragment, so later clicks with
                    // the box unticked reuse it; its CheckBoxChecker of kind 1 ticks the box.
                    if (loginFragment2.handlerHelper == null) {
                        loginFragment2.handlerHelper = new BubbleController(loginFragment2.host, appCompatCheckBox, 2131165496, 1, new CheckBoxChecker(appCompatCheckBox, 1));
                    }
                    loginFragment2.handlerHelper.show();
                } else if (loginFragment2.accountInput.getText() == null || TextUtils.isEmpty(loginFragment2.accountInput.getText().toString())) {
                    Toast.makeText(loginFragment2.host, loginFragment2.getString(2131755227), 0).show();
                } else if (loginFragment2.passwordInput.getText() == null || TextUtils.isEmpty(loginFragment2.passwordInput.getText().toString())) {
                    Toast.makeText(loginFragment2.host, loginFragment2.getString(2131755234), 0).show();
                } else {
                    IPresenter iPresenter = loginFragment2.presenter;
                    // With no presenter attached, a fully valid form does nothing.
                    if (iPresenter != null) {
                        LoginPresenter loginPresenter = (LoginPresenter) iPresenter;
                        String obj = loginFragment2.accountInput.getText().toString();
                        String obj2 = loginFragment2.passwordInput.getText().toString();
                        // Loading is shown before the request starts, and the chain is tied to the
                        // root view's lifecycle through RxLifecycleUtils.
                        loginPresenter.rootView.showLoading();
                        ((LoginModel) loginPresenter.model).signIn(obj, obj2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(loginPresenter.rootView)).subscribe(new LoginSubscriber(loginPresenter, loginPresenter.errorHandler));
                    }
                }
                return;
            default:
                loginFragment2 = this.owner;
                int i = LoginFragment.DEFAULT_VALUE;
                Objects.requireNonNull(loginFragment2);
                // Opens a CodeFragment built with argument 9 by posting it under the
                // "start_fragment" tag; requireNonNull only checks the owner.
                EventBus.getDefault().post(CodeFragment.newInstance(9), "start_fragment");
                return;
        }
    }
}
