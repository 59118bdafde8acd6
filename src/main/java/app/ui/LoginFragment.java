/*
 * Login screen. onViewCreated binds the views and click listeners. initViews then builds the
 * clickable agreement text, the loading dialog and text watchers on both inputs. The presenter is
 * assembled in injectDependencies with the fragment as its view. On sign-in, showSignIn stores the
 * login info in the application and leaves through the activity's back press. onDestroy flushes
 * the hide runnable of handlerHelper when one is set.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.allen.library.shape.ShapeFrameLayout;

import java.util.Objects;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.LoginInfo;
import jp.tortetor.app.mvp.presenter.LoginPresenter;
import jp.tortetor.app.mvp.ui.activity.MainActivity;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;

import app.base.BaseLifecycleFragment;
import app.bubble.BubbleController;
import app.component.AppComponent;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import jp.tortetor.app.model.ModelFactory;
import dialog.LoadingDialog;
import app.mvp.contract.LoginView;
import app.mvp.subscriber.ScreenPresenterFactory;

public class LoginFragment extends BaseLifecycleFragment<LoginPresenter> implements LoginView {
    public static final int DEFAULT_VALUE = 0;
    public AppCompatEditText passwordInput;
    public AppCompatEditText accountInput;

    public AppCompatTextView agreementText;
    public AppCompatCheckBox agreeCheckBox;
    /**
     * Null until initViews, so showLoading and hideLoading do nothing before that.
     */
    public LoadingDialog loadingHelper;
    public View registerButton;
    public View forgetButton;
    public View closeButton;
    public ShapeFrameLayout loginLayout;
    public View showPasswordButton;
    public View clearPasswordButton;
    public View clearAccountButton;
    public ImageView clearPasswordIcon;
    public ImageView clearAccountIcon;
    public ImageView showPasswordIcon;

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
        return R.layout.social_login_fragment;
    }

    @Override
    public void injectDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        // This model factory takes only the repository manager and the value 12. DoubleCheck
        // caches the model per provider.
        Provider model = DoubleCheck.provider(new ModelFactory(repositoryManager, 12));
        Provider view = InstanceFactory.create(this);
        RxErrorHandlerProvider rxErrorHandler = new RxErrorHandlerProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        // get() creates the presenter at once. The fragment is supplied through InstanceFactory as
        // its view.
        presenter = (LoginPresenter) DoubleCheck.provider(new ScreenPresenterFactory(model, view, rxErrorHandler, application, imageLoader, appManager, 4)).get();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        MainActivity activity = (MainActivity) _mActivity;
        // The colour value is not used further; the activity must be a non-null MainActivity.
        getResources().getColor(R.color.white);
        Objects.requireNonNull(activity);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets the enter and exit transition animation for this fragment.
        setFragmentAnimator(new DefaultVerticalAnimator());
        // Six parts are joined here. The terms and privacy pieces each carry a click span and the
        // accent colour over their full length.
        SpannableStringBuilder termsTitle = new SpannableStringBuilder();
        termsTitle.append(getString(R.string.terms_of_service_message))
                .append(getString(R.string.terms_of_service_message3));
        SpannableString termsText = new SpannableString(getString(R.string.terms_of_service));
        termsText.setSpan(new TermsSpan2(this), 0, termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                0, termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTitle.append(termsText);
        termsTitle.append(getString(R.string.terms_of_service_message5));
        SpannableString privacyText = new SpannableString(getString(R.string.privacy_policy));
        privacyText.setSpan(new PrivacyLinkSpan(this), 0, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                0, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTitle.append(privacyText);
        termsTitle.append(getString(R.string.terms_of_service_message6));
        agreementText.setText(termsTitle);
        // Without LinkMovementMethod the two ClickableSpans would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        loadingHelper = new LoadingDialog(_mActivity);
        // These views are bound in onViewCreated, so initViews relies on that having run first.
        accountInput.addTextChangedListener(new ClearButtonWatcher(this));
        passwordInput.addTextChangedListener(new VisibilityTextWatcher(this));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginLayout = view.findViewById(R.id.mimi_login_custom_layout);
        passwordInput = view.findViewById(R.id.input_password);
        accountInput = view.findViewById(R.id.input_account);
        agreementText = view.findViewById(R.id.login_agreement_text);
        // clearAccountIcon and clearAccountButton both bind clear_password_icon. clearPasswordIcon
        // and clearPasswordButton both bind clear_icon. showPasswordIcon and showPasswordButton
        // share show_password_icon.
        clearAccountIcon = view.findViewById(R.id.clear_password_icon);
        clearPasswordIcon = view.findViewById(R.id.clear_icon);
        showPasswordIcon = view.findViewById(R.id.show_password_icon);
        agreeCheckBox = view.findViewById(R.id.checkbox_agree);
        showPasswordButton = view.findViewById(R.id.show_password_icon);
        clearPasswordButton = view.findViewById(R.id.clear_icon);
        clearAccountButton = view.findViewById(R.id.clear_password_icon);
        registerButton = view.findViewById(R.id.register_button);
        forgetButton = view.findViewById(R.id.forget_button);
        closeButton = view.findViewById(R.id.cancel_button);
        // PasswordToggleListener takes types 0 to 3 for show password, clear account, register and
        // close. ActionClickListener takes 0 to 2 for clear password, layout and forget.
        showPasswordButton.setOnClickListener(new PasswordToggleListener(this, 0));
        clearPasswordButton.setOnClickListener(new ActionClickListener(this, 0));
        clearAccountButton.setOnClickListener(new PasswordToggleListener(this, 1));
        loginLayout.setOnClickListener(new ActionClickListener(this, 1));
        registerButton.setOnClickListener(new PasswordToggleListener(this, 2));
        forgetButton.setOnClickListener(new ActionClickListener(this, 0x2));
        closeButton.setOnClickListener(new PasswordToggleListener(this, 3));
    }

    @Override
    public void showSignIn(LoginInfo loginInfo) {
        // The login info is stored before the back press leaves this screen.
        MiMiApplication.login(loginInfo);
        _mActivity.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When handlerHelper is null, nothing is flushed.
        if (handlerHelper != null) {
            // Cancel the delayed run and run it once right away.
            View anchor = handlerHelper.anchorView;
            if (anchor != null) {
                anchor.removeCallbacks(handlerHelper.hideRunnable);
            }
            View postAnchor = handlerHelper.anchorView;
            if (postAnchor != null) {
                postAnchor.post(handlerHelper.hideRunnable);
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }

    /**
     * Holds the anchor view and hide runnable that onDestroy flushes. Null means nothing is
     * pending.
     */
    public BubbleController handlerHelper;
}
