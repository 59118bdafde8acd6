/*
 * Handles clicks for several unrelated screens through one listener class, where the integer
 * action picks a branch and the branch casts the stored target to the type it expects. Most
 * branches open a screen by posting a new fragment on the default EventBus under the
 * "start_fragment" tag. The password and registration branches instead build a request, show
 * loading, run it on the IO scheduler, deliver results on the main thread, and bind the
 * subscription to the view's lifecycle. The target and action are fixed at construction, so one
 * instance always runs the same branch.
 */
package app.message.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import master.flame.danmaku.ui.widget.DanmakuView;
import dialog.BulletDialog;
import dialog.RewardMessageDialog;

import app.ui.AboutFragment;
import app.ui.AccountSecurityFragment;
import app.ui.ChangePasswordFragment;
import app.ui.ChangeUserNameFragment;
import app.ui.CodeFragment;
import app.ui.DanmakuListFragment;
import app.ui.DanmakuSettingsFragment;
import app.ui.RegisterFragment;
import app.ui.UserSettingFragment;
import app.ui.WebViewFragment;
import holder.ExpandableViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.tortetor.app.mvp.presenter.ChangePasswordPresenter;
import jp.tortetor.app.mvp.presenter.RegisterPresenter;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.fragment.reward.UserRewardTabFragment;
import jp.tortetor.app.mvp.ui.widget.RewardView;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;

import jp.tortetor.app.mvp.model.ChangePasswordModel;
import jp.tortetor.app.mvp.model.RegisterModel;

import app.mvp.subscriber.ChangePasswordSubscriber;
import app.mvp.subscriber.RegisterSubscriber;

import app.util.UriPaths;

import com.jess.arms.utils.RxLifecycleUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * Shared click listener; {@code action} selects how {@code target} is handled.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 through 11 have their own cases, and any other value falls
     * through to the keyboard-dialog branch.
     */
    public final int action;
    /**
     * Cast inside onClick to the type the action expects; a target of another type throws
     * ClassCastException at click time, not at construction.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                CommentMessage target = (CommentMessage) this.target;
                // The episode id is passed as a string, so an eid of 42 becomes "42".
                EventBus.getDefault().post(NowPlayingFragment.Companion.newInstance(String.valueOf(target.getEid())), "start_fragment");
                break;
            }
            case 1: {
                AboutFragment target = (AboutFragment) this.target;
                EventBus.getDefault().post(WebViewFragment.newInstance("https://link.tortetor.jp/rule/terms-of-use"), "start_fragment");
                break;
            }
            case 2: {
                AccountSecurityFragment target = (AccountSecurityFragment) this.target;
                // Without loaded member info there is no email to send the code to, so the click
                // does nothing.
                if (target.memberInfo != null) {
                    EventBus.getDefault().post(CodeFragment.newInstanceWithAccount(1, target.memberInfo.getEmail()), "start_fragment");
                }
                break;
            }
            case 3: {
                ChangePasswordFragment target = (ChangePasswordFragment) this.target;
                // An empty or missing password entry ignores the click in every mode.
                if (target.passwordInput.getText() != null && !TextUtils.isEmpty(target.passwordInput.getText().toString())) {
                    if (target.mode == 1) {
                        // The first entry stores the password, the second one confirms it
                        if (TextUtils.isEmpty(target.password)) {
                            target.password = target.passwordInput.getText().toString();
                            target.passwordInput.setText("");
                            target.passwordInput.setHint(R.string.action_confirm_password);
                            target.messageView.setText(R.string.password_confirm_message);
                        } else {
                            if (target.presenter != null) {
                                ChangePasswordPresenter presenter = (ChangePasswordPresenter) target.presenter;
                                String confirmPassword = target.passwordInput.getText().toString();
                                String password = target.password;
                                presenter.mRootView.showLoading();
                                // Sends the confirmation entry first and the stored password
                                // second, then hands the result to ChangePasswordSubscriber.
                                presenter.mModel.changePassword(confirmPassword, password).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                                        .subscribe(new ChangePasswordSubscriber(presenter, presenter.errorHandler));
                            }
                        }
                    } else {
                        // Any mode other than 1 resets the password with the account and code
                        // already held by the fragment, so only one entry is needed.
                        if (target.presenter != null) {
                            ChangePasswordPresenter presenter = (ChangePasswordPresenter) target.presenter;
                            String account = target.account;
                            String code = target.code;
                            String password = target.passwordInput.getText().toString();
                            presenter.mRootView.showLoading();
                            ((ChangePasswordModel) presenter.mModel).resetPassword(account, code, password).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                                    .subscribe(new ChangePasswordSubscriber(presenter, presenter.errorHandler));
                        }
                    }
                }
                break;
            }
            case 4: {
                CodeFragment target = (CodeFragment) this.target;
                // Stage 0 leaves the screen. A later stage clears the typed code and returns to
                // stage 0, and updateUi redraws for that stage.
                if (target.stage == 0) {
                    target.activity.onBackPressed();
                } else {
                    target.codeInput.setText("");
                    target.stage = 0;
                    target.updateUi();
                }
                break;
            }
            case 5: {
                DanmakuSettingsFragment target = (DanmakuSettingsFragment) this.target;
                // getParentFragmentManager throws when the fragment is not attached, so a click on
                // a detached fragment is ignored.
                if (target.isAdded()) {
                    FragmentManager manager = target.getParentFragmentManager();
                    DanmakuListFragment listFragment = new DanmakuListFragment();
                    if (target.host != null) {
                        DanmakuView dh = target.host.get();
                        // The list fragment receives only a weak reference, so it does not keep
                        // the view alive; if the host reference was already cleared, it wraps
                        // null.
                        listFragment.danmakuViewRef = new WeakReference<DanmakuView>(dh);
                    }
                    listFragment.show(manager, DanmakuListFragment.class.getName());
                }
                break;
            }
            case 6: {
                ExpandableViewHolder holder = (ExpandableViewHolder) this.target;
                holder.expandableText.onClick(holder.expandableText.toggleView);
                break;
            }
            case 7: {
                RegisterFragment target = (RegisterFragment) this.target;
                target.hideKeyboard();
                // An empty path leaves any earlier photoFile in place rather than clearing it.
                String path = UriPaths.getPathFromUri(target.activity, target.imageUri);
                if (!TextUtils.isEmpty(path)) {
                    target.photoFile = new File(path);
                }
                if (target.presenter != null) {
                    RegisterPresenter presenter = (RegisterPresenter) target.presenter;
                    // Each text field is sent as its own multipart part, keyed by the names the
                    // register call expects.
                    final HashMap<String, RequestBody> params = new HashMap();
                    target.password = target.passwordInput.getText().toString();
                    params.put("account", target.createTextPart(target.account));
                    // The "username" part is filled from userNameInput.
                    params.put("username", target.createTextPart(target.userNameInput.getText().toString()));
                    params.put("password", target.createTextPart(target.password));
                    params.put("code", target.createTextPart(target.code));
                    File photoFile = null;
                    // A file that no longer exists on disk is dropped, so registration proceeds
                    // without an avatar instead of failing.
                    if (target.photoFile != null && target.photoFile.exists()) {
                        photoFile = target.photoFile;
                    }
                    MultipartBody.Part avart = null;
                    if (photoFile != null) {
                        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), photoFile);
                        // The avatar travels as the "iconurl" form part, typed as JPEG and named
                        // after the file; it stays null when there is no photo.
                        avart = MultipartBody.Part.createFormData("iconurl", photoFile.getName(), fileRequestBody);
                    }
                    presenter.mRootView.showLoading();
                    ((RegisterModel) presenter.mModel).register(params, avart).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView))
                            .subscribe(new RegisterSubscriber(presenter, presenter.errorHandler));
                }
                break;
            }
            case 8: {
                UserSettingFragment target = (UserSettingFragment) this.target;
                EventBus.getDefault().post(new ChangeUserNameFragment(), "start_fragment");
                break;
            }
            case 9: {
                RewardView target = (RewardView) this.target;
                // A null reward id opens nothing; otherwise the id travels to the reward tab
                // fragment under the "arg-drama-id" argument.
                if (target.rewardId != null) {
                    long did = target.rewardId.longValue();
                    EventBus bus = EventBus.getDefault();
                    Fragment fragment = new UserRewardTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("arg-drama-id", did);
                    fragment.setArguments(bundle);
                    bus.post(fragment, "start_fragment");
                }
                break;
            }
            case 10: {
                RewardMessageDialog target = (RewardMessageDialog) this.target;
                target.dismiss();
                break;
            }
            case 11: {
                BulletDialog target = (BulletDialog) this.target;
                try {
                    // Opens this app's store listing, limited to the store app's package.
                    Uri uri = Uri.parse("market://details?id=jp.tortetor.app");
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                    mIntent.setPackage("com.android.vending");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no activity matches, for example when the store app is absent,
                    // startActivity throws, and the catch swallows it.
                    target.context.startActivity(mIntent);
                } catch (Exception e) {
                    // Nothing to do
                }
                // Runs after the try, so the dialog closes whether or not the store opened.
                target.dialog.dismiss();
                break;
            }
            default: {
                KeyboardDialog target = (KeyboardDialog) this.target;
                // Without a listener the click is ignored. Non-empty text is submitted and cleared
                // only when clearOnSubmit is set; empty text shows a toast and submits nothing.
                if (target.listener != null) {
                    String text = target.editText.getText().toString();
                    if (text.length() > 0) {
                        target.listener.onSubmit(target, text);
                        if (target.clearOnSubmit) {
                            target.editText.setText("");
                        }
                    } else {
                        Toast.makeText(target.getContext(), target.getContext().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * Takes the target first and the action second, the reverse of the field order.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
