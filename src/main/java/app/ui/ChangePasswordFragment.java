/*
 * Shows a single password field with cancel and confirm controls, driven by the code, account and
 * mode it was created with. newInstance packs those values into the argument bundle, setupViews
 * reads them back, and setupDependencies builds the presenter from the app component. setupViews
 * writes to messageView and passwordInput, so onViewCreated must have bound them before it runs.
 * Confirm goes to ActionClickListener action 3 and cancel to ClickListener action 0. When
 * onPasswordChanged is called, the session is cleared, the main screen is started and the login
 * screen is posted on top.
 */
package app.ui;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import app.base.BaseLifecycleFragment;
import app.component.AppComponent;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import dialog.LoadingDialog;
import app.message.ui.ActionClickListener;
import jp.tortetor.app.model.ModelFactory;
import app.mvp.contract.RefreshView;
import jp.tortetor.app.mvp.presenter.ChangePasswordPresenter;
import app.mvp.subscriber.ScreenPresenterFactory;

import org.simple.eventbus.EventBus;

public class ChangePasswordFragment extends BaseLifecycleFragment<ChangePasswordPresenter> implements RefreshView {
    public View confirmView;
    public AppCompatEditText passwordInput;
    public TextView messageView;
    public LoadingDialog loadingDialog;
    public String account;
    public String code;
    /**
     * Read from the "type" argument and defaults to 0; value 1 switches the prompt to the
     * new-password texts.
     */
    public int mode;
    /**
     * The cancel handler resets this to an empty string; while it is non-empty, cancel restores
     * the prompt instead of leaving the screen.
     */
    public String password;
    public View cancelView;

    /**
     * The keys "code", "account" and "type" must match the ones read in setupViews; because they
     * go through setArguments, the values survive re-creation of the fragment.
     */
    public static ChangePasswordFragment newInstance(String code, String account, int type) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("account", account);
        args.putInt("type", type);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void showLoading() {
        // Null until setupViews creates the dialog, so a call before that does nothing.
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public final void setupDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        GsonProvider gson = new GsonProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        // DoubleCheck builds the model lazily, once, and returns that same instance on every later
        // get.
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 1));
        // InstanceFactory hands this fragment to the presenter factory as its view.
        Provider viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandler = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        // The same selector value 1 goes to ModelFactory and ScreenPresenterFactory, and the
        // result is cast to ChangePasswordPresenter, so the factory must produce that type.
        this.presenter = (ChangePasswordPresenter) DoubleCheck.provider(new ScreenPresenterFactory(modelProvider, viewProvider,
                errorHandler, application, imageLoader, appManager, 1)).get();
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // Without arguments the fields keep their defaults: account and code stay null and mode
        // stays 0.
        if (getArguments() != null) {
            this.account = getArguments().getString("account");
            this.code = getArguments().getString("code");
            this.mode = getArguments().getInt("type", 0);
        }
        // showLoading and hideLoading do nothing until this line has run.
        this.loadingDialog = new LoadingDialog(this.host);
        // Only mode 1 swaps in the new-password message and hint; other modes keep the layout's
        // texts.
        if (this.mode == 1) {
            this.messageView.setText(R.string.message_input_new_password);
            this.passwordInput.setHint(R.string.input_password);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.passwordInput = (AppCompatEditText) view.findViewById(R.id.passwordInput);
        this.messageView = (TextView) view.findViewById(R.id.messageView);
        this.cancelView = view.findViewById(R.id.cancelView);
        this.confirmView = view.findViewById(R.id.confirmView);
        // ClickListener action 0 casts its target to ChangePasswordFragment, so this fragment must
        // be the target.
        this.cancelView.setOnClickListener(new ClickListener(this, 0));
        // Confirm is handled by ActionClickListener action 3.
        this.confirmView.setOnClickListener(new ActionClickListener(this, 3));
    }

    @Override
    public final void onPasswordChanged() {
        // First the session is cleared, then MainFragment is started, then a new LoginFragment is
        // posted on the "start_fragment" tag for the subscriber that opens screens.
        MiMiApplication.userSession.clear();
        startFragment(MainFragment.class, false);
        EventBus.getDefault().post(new LoginFragment(), "start_fragment");
    }

    @Override
    public final void hideLoading() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public final void showMessage(String message) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.host, message, 0).show();
    }
}
