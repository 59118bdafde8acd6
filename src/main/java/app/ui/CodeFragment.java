/*
 * Runs a two-stage verification-code screen. Stage 0 asks for an account and stage 1 for the code.
 * The presenter callbacks onCodeSent, onCodeVerified and onCodeChecked move the screen between
 * stages and on to the next screen. onViewCreated binds the views and click listeners. initViews
 * reads the arguments and needs those views, so it must run after onViewCreated. updateUi redraws
 * the subtitle, title, panel, inputs and agreement text from stage and postType. The finished code
 * and the account are passed on to ChangePasswordFragment or RegisterFragment.
 */
package app.ui;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.base.BaseLifecycleFragment;
import app.bubble.BubbleController;
import app.component.AppComponent;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import jp.tortetor.app.model.ModelFactory;
import dialog.LoadingDialog;
import app.fragment.FragmentManagers;
import app.fragment.ShowKeyboardRunnable;
import app.message.ui.ActionClickListener;
import app.mvp.contract.StatusView;
import app.mvp.subscriber.ScreenPresenterFactory;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.presenter.CodePresenter;
import jp.tortetor.app.mvp.ui.widget.CodeEditText;

import org.simple.eventbus.EventBus;

/**
 * Verification-code screen. postType picks the subtitle, whether the account line shows and which
 * screen follows; stage 0 shows the account input, stage 1 shows the code input.
 */
public class CodeFragment extends BaseLifecycleFragment<CodePresenter> implements StatusView {
    public static final int DEFAULT_VALUE = 0;
    /**
     * onCodeSent sets this to 1 and onCodeVerified resets it to 0. updateUi reads it to choose
     * which input, title and panel to show.
     */
    public int stage = 0;
    /**
     * Read from "post_type". updateUi and onCodeChecked branch on 1, 4, 5 and 9, and
     * onCodeVerified switches it to 4.
     */
    public int postType = 0;
    /**
     * Null until the code input's finish listener fills it. It is then carried to the next screen.
     */
    public String code;
    /**
     * Taken from the "account" argument, and an empty string when the key is missing. It is shown
     * on the account line for postType 1 and 5.
     */
    public String account;
    /**
     * Read from "confirm_type" with default 5, so it is 5 unless another value was stored.
     * onCodeVerified sets it to 0.
     */
    public int confirmType;

    public View backButton;
    public View sendButton;
    public CodeEditText codeInput;
    public RelativeLayout panelLayout;
    public EditText accountInput;
    public TextView titleText;
    public TextView subtitleText;
    public TextView agreementText;
    public TextView accountText;
    public AppCompatCheckBox agreeCheckBox;
    /**
     * When non-null, onDestroy cancels its pending hide runnable and posts it once.
     */
    public BubbleController hideHelper;

    /**
     * Stores only post_type, so initViews falls back to an empty account and confirm type 5.
     */
    public static CodeFragment newInstance(int postType) {
        Bundle args = new Bundle();
        args.putInt("post_type", postType);
        CodeFragment fragment = new CodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores confirm_type 5, the same value initViews uses as its default, plus the account that
     * appears on the account line for postType 1 and 5.
     */
    public static CodeFragment newInstanceWithAccount(int postType, String account) {
        Bundle args = new Bundle();
        args.putInt("post_type", postType);
        args.putInt("confirm_type", 5);
        args.putString("account", account);
        CodeFragment fragment = new CodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until initViews creates it, so showLoading and hideLoading do nothing before then.
     */
    public LoadingDialog loadingHelper;

    @Override
    public void showLoading() {
        if (loadingHelper != null) {
            loadingHelper.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.social_code_layout;
    }

    @Override
    public void injectDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        GsonProvider gson = new GsonProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        // DoubleCheck caches the model per provider. The presenter factory gets this provider
        // rather than a model instance.
        Provider model = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 3));
        Provider view = InstanceFactory.create(this);
        RxErrorHandlerProvider rxErrorHandler = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        // get() is called at once, so the presenter exists as soon as injection returns.
        presenter = (CodePresenter) DoubleCheck.provider(new ScreenPresenterFactory(model, view, rxErrorHandler, application, imageLoader, appManager, 3)).get();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Without arguments the field defaults stay: postType 0, account null and confirmType 0.
        if (getArguments() != null) {
            postType = getArguments().getInt("post_type", 0);
            account = getArguments().getString("account", "");
            confirmType = getArguments().getInt("confirm_type", 5);
        }
        // The first draw uses the values just read. With postType 0 and stage 0 it shows the panel
        // and the account input and raises the keyboard on the account input.
        updateUi();
        // Runs when the code input reports finished text. The keyboard is hidden, then the entered
        // text is kept as the code and submitted as the send button does in stage 1.
        codeInput.setOnTextFinishListener(text -> {
            ExtensionsKt.hideKeyboard(accountInput);
            code = text; sendButton.performClick();
        });
        // The TermsSpan and PrivacySpan built in updateUi only react to taps with
        // LinkMovementMethod set.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        loadingHelper = new LoadingDialog(_mActivity);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every other method that touches these views assumes this binding has already run.
        codeInput = view.findViewById(R.id.code_input);
        accountInput = view.findViewById(R.id.input_account);
        titleText = view.findViewById(R.id.title_text);
        agreementText = view.findViewById(R.id.agreement_text);
        subtitleText = view.findViewById(R.id.subtitle_text);
        accountText = view.findViewById(R.id.account_text);
        panelLayout = view.findViewById(R.id.panel);
        agreeCheckBox = view.findViewById(R.id.checkbox_agree);
        backButton = view.findViewById(R.id.back_button);
        sendButton = view.findViewById(R.id.send_button);
        backButton.setOnClickListener(new ActionClickListener(this, 4));
        sendButton.setOnClickListener(new ClickListener(this, 2));
    }

    /**
     * For postType 1 the screen hands over to ChangePasswordFragment in mode 1 and stays
     * unchanged. Otherwise it resets to stage 0 with postType 4, clears the code and redraws with
     * the new-address hint.
     */
    @Override
    public void onCodeVerified() {
        if (postType == 1) {
            ChangePasswordFragment fragment = ChangePasswordFragment.newInstance(code, account, 1);
            EventBus.getDefault().post(fragment, "start_fragment");
            return;
        }
        stage = 0;
        // postType 4 makes updateUi show the password description and hint. It also makes
        // onCodeChecked pop back to AccountSecurityFragment.
        postType = 4;
        confirmType = 0;
        // The code input is cleared before redrawing, so a later stage 1 starts empty.
        codeInput.setText("");
        updateUi();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches to stage 1, which shows the code input and hides the account input and panel. The
     * account line is hidden after updateUi because updateUi makes it visible for postType 1 and
     * 5.
     */
    @Override
    public void onCodeSent() {
        stage = 1;
        updateUi();
        accountText.setVisibility(View.GONE);
    }

    @Override
    public void onCodeChecked() {
        // Worked case: postType 9 builds ChangePasswordFragment in mode 0. postType 0, 1 or 5
        // falls to the default, a RegisterFragment carrying code and account as arguments.
        Fragment fragment = null;
        switch (postType) {
            case 4:
                // For postType 4 the found fragment is only checked for non-null. Navigation pops
                // back to it non-inclusively instead of starting it.
                fragment = FragmentManagers.findFragment(getFragmentManager(), AccountSecurityFragment.class);
                break;
            case 9:
                fragment = ChangePasswordFragment.newInstance(code, account, 0);
                break;
            default:
                Bundle args = new Bundle();
                args.putString("code", code);
                args.putString("account", account);
                fragment = new RegisterFragment();
                fragment.setArguments(args);
                break;
        }
        // fragment is null only for postType 4 when no AccountSecurityFragment is found. In that
        // case nothing happens.
        if (fragment != null) {
            if (postType == 4) {
                popTo(AccountSecurityFragment.class, false);
            } else {
                EventBus.getDefault().post(fragment, "start_fragment");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideHelper != null) {
            // Cancel the delayed run and run it once right away.
            View anchor = hideHelper.anchorView;
            if (anchor != null) {
                anchor.removeCallbacks(hideHelper.hideRunnable);
            }
            View postAnchor = hideHelper.anchorView;
            if (postAnchor != null) {
                postAnchor.post(hideHelper.hideRunnable);
            }
        }
        // Dismisses the keyboard that updateUi may have raised.
        hideSoftInput();
    }

    /**
     * Needs all views bound and reads only stage, postType and account. It can be called
     * repeatedly, as onCodeSent and onCodeVerified do.
     */
    public void updateUi() {
        // Cases 1 and 5 are identical: the code message plus the visible account line. Case 9 uses
        // the same message without the account line. Any value other than 1, 4, 5 and 9 gets the
        // mail message.
        switch (postType) {
            case 1:
                subtitleText.setText(getString(R.string.mimi_code_message));
                accountText.setText(account);
                accountText.setVisibility(View.VISIBLE);
                break;
            case 9:
                subtitleText.setText(getString(R.string.mimi_code_message));
                break;
            case 4:
                subtitleText.setText(getString(R.string.password_input_desc));
                accountInput.setHint(getString(R.string.hint_password));
                break;
            case 5:
                subtitleText.setText(getString(R.string.mimi_code_message));
                accountText.setText(account);
                accountText.setVisibility(View.VISIBLE);
                break;
            default:
                subtitleText.setText(getString(R.string.mimi_code_mail_message));
                break;
        }
        // The panel shows only in stage 0 with postType 0. For example, postType 9 in stage 0
        // hides it.
        panelLayout.setVisibility(stage == 0 && postType == 0 ? View.VISIBLE : View.GONE);
        titleText.setText(getString(stage == 0 ? R.string.sign_in : R.string.register_mimi));
        codeInput.setVisibility(stage == 0 ? View.GONE : View.VISIBLE);
        // For postType 5 and 1 no keyboard is raised, and accountInput keeps whatever visibility
        // it already has.
        if (postType != 5 && postType != 1) {
            // Worked case: stage 1 with postType 9 focuses codeInput, shows the keyboard after 200
            // ms and hides accountInput.
            View current = stage == 0 ? accountInput : codeInput;
            if (current != null && current.getContext() != null) {
                // "input_method" is the system service name for the InputMethodManager.
                InputMethodManager inputMethodManager = (InputMethodManager) current.getContext().getSystemService("input_method");
                current.requestFocus();
                current.postDelayed(new ShowKeyboardRunnable(inputMethodManager, current), 200L);
            }
            accountInput.setVisibility(stage == 0 ? View.VISIBLE : View.GONE);
        }
        // The agreement line is rebuilt on every call from two message strings, the terms link, a
        // joining string, the privacy link and a closing string.
        SpannableStringBuilder termsTitle = new SpannableStringBuilder();
        termsTitle.append(getString(R.string.terms_of_service_message2))
                .append(getString(R.string.terms_of_service_message3));
        SpannableString termsText = new SpannableString(getString(R.string.terms_of_service));
        // Each link gets a ClickableSpan and the accent colour over its whole length.
        // EXCLUSIVE_EXCLUSIVE keeps both spans from spreading onto the text appended next.
        termsText.setSpan(new TermsSpan(this), 0, termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                0, termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTitle.append(termsText);
        termsTitle.append(getString(R.string.terms_of_service_message5));
        SpannableString privacyText = new SpannableString(getString(R.string.privacy_policy));
        privacyText.setSpan(new PrivacySpan(this), 0, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                0, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTitle.append(privacyText);
        termsTitle.append(getString(R.string.terms_of_service_message6));
        agreementText.setText(termsTitle);
    }
}
