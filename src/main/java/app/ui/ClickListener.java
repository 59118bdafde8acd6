/*
 * Single click handler shared by several screens. The action number picks a branch, and the
 * untyped target is cast to the type that branch expects, so each creator must pair an action with
 * a matching target or the cast fails at click time. Branches that use a presenter call
 * showLoading on its view. They then subscribe to an RxJava request that runs on the io scheduler,
 * is observed on the main thread, is bound to the view's lifecycle, and reports to a subscriber
 * built from the presenter and its error handler. Actions 0 to 8 are matched explicitly; any other
 * value is handled as the reward message dialog's send button.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.jess.arms.mvp.IPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.R;
import api.ApiService;
import com.jess.arms.utils.RxLifecycleUtils;
import app.core.AppGlobals;
import dialog.GridPickerDialog;
import dialog.ResultConsumer;
import dialog.RewardMessageDialog;
import jp.tortetor.app.mvp.model.ChangeUserNameModel;
import jp.tortetor.app.mvp.model.CodeModel;
import jp.tortetor.app.mvp.model.entity.FinanceHistory;
import jp.tortetor.app.mvp.presenter.ChangeUserNamePresenter;
import jp.tortetor.app.mvp.presenter.CodePresenter;
import app.mvp.subscriber.CodeRequestSubscriber;
import app.mvp.subscriber.CodeCheckSubscriber;
import app.mvp.subscriber.CodeVerifySubscriber;
import app.mvp.subscriber.UserNameSubscriber;
import jp.tortetor.app.util.PermissionsCompatKt;
import app.bubble.BubbleController;

import org.simple.eventbus.EventBus;

public final class ClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Its type depends on the action: for example ChangePasswordFragment for 0,
     * ChangeUserNameFragment for 1 and CodeFragment for 2.
     */
    public final Object target;

    public ClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChangePasswordFragment fragment = (ChangePasswordFragment) this.target;
                // A non-empty stored password makes cancel reset instead of leave. For example,
                // password "abc" is cleared to "" and the new-password hint and message return; a
                // second tap with "" calls onBackPressed.
                if (!TextUtils.isEmpty(fragment.password)) {
                    fragment.password = "";
                    fragment.passwordInput.setHint(fragment.getString(R.string.input_password));
                    fragment.messageView.setText(R.string.message_input_new_password);
                } else {
                    fragment.host.onBackPressed();
                }
                return;
            }
            case 1: {
                ChangeUserNameFragment fragment = (ChangeUserNameFragment) this.target;
                // Null or empty text does nothing, so a blank name is never sent.
                if (fragment.nameInput.getText() != null && !TextUtils.isEmpty(fragment.nameInput.getText().toString())) {
                    // The comparison is exact and untrimmed. With user name "taro", the field
                    // "taro" just closes the screen, while "taro2" or "taro " sends
                    // changeUserName.
                    if (fragment.userInfo != null && fragment.nameInput.getText().toString().equals(fragment.userInfo.getUserName())) {
                        fragment.host.onBackPressed();
                    } else {
                        IPresenter presenter = fragment.presenter;
                        // Without a presenter the tap is ignored.
                        if (presenter != null) {
                            ChangeUserNamePresenter userNamePresenter = (ChangeUserNamePresenter) presenter;
                            String name = fragment.nameInput.getText().toString();
                            userNamePresenter.mRootView.showLoading();
                            ((ChangeUserNameModel) userNamePresenter.mModel).changeUserName(name).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RxLifecycleUtils.bindToLifecycle(userNamePresenter.mRootView))
                                    .subscribe(new UserNameSubscriber(userNamePresenter, userNamePresenter.errorHandler));
                        }
                    }
                }
                return;
            }
            case 2: {
                CodeFragment fragment = (CodeFragment) this.target;
                if (fragment.presenter != null) {
                    // Stage 0 sends a code request; any other stage treats the tap as submitting
                    // the typed code.
                    if (fragment.stage == 0) {
                        // The request is blocked only when the panel and the check box are both
                        // visible and the box is unchecked; if either one is hidden, no agreement
                        // is needed.
                        if (fragment.panelLayout.getVisibility() == View.VISIBLE
                                && fragment.agreeCheckBox.getVisibility() == View.VISIBLE
                                && !fragment.agreeCheckBox.isChecked()) {
                            // Agreement not accepted yet: point the user at the check box
                            AppCompatCheckBox checkBox = fragment.agreeCheckBox;
                            // The bubble controller is built on the first blocked tap and reused
                            // on later ones.
                            if (fragment.hideHelper == null) {
                                fragment.hideHelper = new BubbleController(fragment.host, checkBox, 2131165499, 2,
                                        new CheckBoxChecker(checkBox, 0));
                            }
                            fragment.hideHelper.show();
                        } else {
                            int type = fragment.postType;
                            // For postType 5 and 1 the account already held on the fragment is
                            // used; every other type reads it from the input, trimmed.
                            if (type != 5 && type != 1) {
                                fragment.account = fragment.accountInput.getText().toString().trim();
                            }
                            // An empty account sends nothing.
                            if (!TextUtils.isEmpty(fragment.account)) {
                                CodePresenter presenter = fragment.presenter;
                                int codeType = fragment.postType;
                                String account = fragment.account;
                                int relatedId = fragment.confirmType;
                                // confirmType is sent only when it is non-zero and postType is
                                // neither 0 nor 9; otherwise extra is null. Example: postType 3
                                // with confirmType 7 sends 7, while postType 9 with confirmType 7
                                // sends null.
                                Integer extra = relatedId != 0 && codeType != 0 && codeType != 9
                                        ? Integer.valueOf(relatedId) : null;
                                presenter.mRootView.showLoading();
                                ((CodeModel) presenter.mModel).sendCode(codeType, account, extra).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                                        .subscribe(new CodeRequestSubscriber(presenter, presenter.errorHandler));
                            }
                        }
                    } else if (!TextUtils.isEmpty(fragment.codeInput.getText()) && fragment.codeInput.getText().length() > 5) {
                        // The code is submitted only when it has six or more characters; shorter
                        // or empty input is ignored without a message.
                        String code = fragment.codeInput.getText().toString();
                        fragment.code = code;
                        int type = fragment.postType;
                        // There are three routes. postType 5 or 1 calls verifyCode with the code
                        // alone, 4 calls bindAccount with account and code, and any other type
                        // calls checkCode with code and account.
                        if (type != 5 && type != 1) {
                            if (type == 4) {
                                CodePresenter presenter = fragment.presenter;
                                String account = fragment.account;
                                presenter.mRootView.showLoading();
                                // bindAccount is called on mModel without the CodeModel cast, and
                                // its result goes to the same CodeCheckSubscriber that checkCode
                                // uses.
                                presenter.mModel.bindAccount(account, code).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                                        .subscribe(new CodeCheckSubscriber(presenter, presenter.errorHandler));
                            } else {
                                CodePresenter presenter = fragment.presenter;
                                String account = fragment.account;
                                presenter.mRootView.showLoading();
                                ((CodeModel) presenter.mModel).checkCode(code, account).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                                        .subscribe(new CodeCheckSubscriber(presenter, presenter.errorHandler));
                            }
                        } else {
                            CodePresenter presenter = fragment.presenter;
                            presenter.mRootView.showLoading();
                            presenter.mModel.verifyCode(code).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                                    .subscribe(new CodeVerifySubscriber(presenter, presenter.errorHandler));
                        }
                    }
                }
                return;
            }
            case 3: {
                CommentDetailFragment fragment = (CommentDetailFragment) this.target;
                // Opens the comment's popup menu anchored at the tapped view, passing the comment
                // id and the author's user id.
                fragment.showPopupMenu(view, fragment.commentId, fragment.comment.getUserId(), 0, false);
                return;
            }
            case 4: {
                DanmakuListFragment sheet = (DanmakuListFragment) this.target;
                sheet.dismiss();
                return;
            }
            case 5: {
                FinanceHistory history = (FinanceHistory) this.target;
                // Opens the entry's detail screen by posting it on "start_fragment" with a fixed
                // title string.
                EventBus.getDefault().post(FinanceHistoryDetailFragment.newInstance(history, "M\u30dd\u30a4\u30f3\u30c8"),
                        "start_fragment");
                return;
            }
            case 6: {
                MainFragment fragment = (MainFragment) this.target;
                fragment.switchTab(1, 0);
                return;
            }
            case 7: {
                UserSettingFragment fragment = (UserSettingFragment) this.target;
                // The keyboard is hidden first; the media permission request then receives
                // LogMessageSupplier action 3 and FragmentActionHandler action 0 as its two
                // callbacks.
                fragment.hideKeyboard();
                PermissionsCompatKt.requestMediaPermissions(new RxPermissions(fragment.host), new LogMessageSupplier(fragment, 3),
                        new FragmentActionHandler(fragment, 0));
                return;
            }
            case 8:
                ((GridPickerDialog) this.target).dialog.dismiss();
                return;
            default: {
                RewardMessageDialog dialog = (RewardMessageDialog) this.target;
                View input = dialog.inputField;
                // With no input field bound, the tap does nothing.
                if (input != null) {
                    InputMethodManager inputMethodManager = dialog.inputMethodManager;
                    if (inputMethodManager != null) {
                        // The keyboard is hidden before validation, so it closes even when the
                        // message is rejected.
                        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    }
                    // The length check and the message that gets posted both use the trimmed
                    // text.
                    if (dialog.inputField.getText().toString().trim().length() < 1) {
                        // Text that is only whitespace counts as empty and shows a toast instead
                        // of sending.
                        AppGlobals.showToast(dialog.getString(2131755228));
                    } else {
                        // The subscription is kept in dialog.disposable. dialog.ResultConsumer
                        // action 0 receives the result, and app.ui.ResultConsumer action 2
                        // receives errors.
                        dialog.disposable = AppGlobals.component.repositoryManager().obtainService(ApiService.class)
                                .sendRewardMessage(dialog.dramaInfo.getId(), dialog.transactionId, dialog.inputField.getText().toString().trim())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultConsumer(dialog, 0), new app.ui.ResultConsumer(dialog, 2));
                    }
                }
                return;
            }
        }
    }
}
