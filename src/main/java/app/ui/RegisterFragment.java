/*
 * Registration screen that reads the input fields and an avatar photo. Once registration succeeds,
 * it logs the account in and opens MainFragment. injectDependencies wires the presenter by hand.
 * onAttach registers the activity-result launcher handled by PickResultCallback. onViewCreated
 * binds the views, subscribes to crop results and attaches the click handlers. The presenter
 * reports success through onRegistered, which starts a login request, and showLoginResult stores
 * the login and switches screens. The temporary photoFile is deleted after success and on destroy.
 */
package app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import app.component.AppComponent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

import app.base.BaseLifecycleFragment;
import com.jess.arms.utils.RxLifecycleUtils;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import app.message.ui.ActionClickListener;
import jp.tortetor.app.mvp.model.RegisterModel;
import app.mvp.contract.SignInView;
import app.model.ModelFactory;
import app.mvp.subscriber.ScreenPresenterFactory;
import app.mvp.subscriber.RegisterLoginSubscriber;
import app.pay.CropResults;
import dialog.LoadingDialog;
import dialog.PickerDialog;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.LoginInfo;
import jp.tortetor.app.mvp.presenter.RegisterPresenter;
import jp.tortetor.app.mvp.ui.activity.MainActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterFragment extends BaseLifecycleFragment<RegisterPresenter> implements SignInView {
    /**
     * The same callback object is passed to the launcher, so picked images come back to this
     * fragment.
     */
    public PickResultCallback resultCallback;
    public Uri imageUri;
    public File photoFile;
    /**
     * Read from the fragment arguments. A missing key leaves the field null.
     */
    public String code;
    /**
     * Sent with password to login() in onRegistered.
     */
    public String account;
    public String password;
    public AppCompatImageView avatarImage;
    public AppCompatImageView avatarView;
    public PickerDialog pickerDialog;
    public LoadingDialog loadingDialog;
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public EditText userNameInput;
    public EditText passwordInput;
    public View avatarButton;
    public View registerButton;
    public View closeButton;

    public RegisterFragment() {
        new CompositeDisposable();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.login_fragment;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            Bundle bundle = this.getArguments();
            this.code = bundle.getString("code");
            this.account = bundle.getString("account");
        }
        // Until this runs, showLoading and hideLoading do nothing because of their null checks.
        loadingDialog = new LoadingDialog(this.activity);
    }

    @Override
    public final void showMessage(String message) {
    }

    @Override
    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        MainActivity mainActivity = (MainActivity) activity;
        getResources().getColor(R.color.color_main);
        Objects.requireNonNull(mainActivity);
    }

    @Override
    public final void injectDependencies(AppComponent appComponent) {
        // Builds the Dagger providers for this screen by hand
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        GsonProvider gson = new GsonProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 5));
        Factory viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandler = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        // Only the presenter is taken from the provider chain. Its DoubleCheck wrapper is used
        // once and not kept.
        presenter = (RegisterPresenter) DoubleCheck.provider(new ScreenPresenterFactory(modelProvider, viewProvider,
                errorHandler, application, imageLoader, appManager, 6)).get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // result callback
        resultCallback = new PickResultCallback(this);
        // Registering in onAttach meets the AndroidX rule that result launchers are registered
        // before the fragment is created. Registering later throws IllegalStateException.
        pickImageLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                resultCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the temporary photo if it still exists, and ignores whether the delete
        // succeeded.
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    /**
     * Wraps a string as a multipart/form-data body. For example, createTextPart(null) yields a
     * part with an empty string, so callers never pass null to RequestBody.create.
     */
    public final RequestBody createTextPart(String value) {
        if (value == null) {
            value = ""; // 确保非null
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Crop results are delivered through CropResultCallback kind 1 while this fragment's
        // lifecycle allows it.
        CropResults.observe(this, new CropResultCallback(this, 1));
        userNameInput = (EditText) view.findViewById(R.id.phone);
        passwordInput = (EditText) view.findViewById(R.id.password);
        avatarImage = (AppCompatImageView) view.findViewById(R.id.img_logo);
        avatarView = (AppCompatImageView) view.findViewById(R.id.img_avatar);
        avatarButton = view.findViewById(R.id.btn_capture);
        registerButton = view.findViewById(R.id.btn_gallery);
        closeButton = view.findViewById(R.id.iv_close);
        avatarButton.setOnClickListener(new ActionClickListener2(this, 1));
        registerButton.setOnClickListener(new ActionClickListener(this, 7));
        closeButton.setOnClickListener(new ActionClickListener2(this, 0));
    }

    @Override
    public final void showLoginResult(LoginInfo loginInfo) {
        // The login is stored before MainFragment starts, so the new screen can see the current
        // user.
        MiMiApplication.login(loginInfo);
        startFragment(MainFragment.class, false);
    }

    @Override
    public final void onRegistered() {
        // Without a presenter nothing happens, and the photo is not deleted here either.
        if (this.presenter != null) {
            // The photo is removed before the request. Only account and password are sent to
            // login().
            if (photoFile != null && photoFile.exists()) {
                photoFile.delete(); // 删除文件
            }
            // The login request runs on the IO scheduler and delivers on the main thread. It is
            // tied to the view's lifecycle, so it stops when that lifecycle ends.
            // RegisterLoginSubscriber handles the result using the presenter's error handler.
            RegisterPresenter presenter = this.presenter;
            ((RegisterModel) presenter.model).login(account, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(presenter.rootView))
                    .subscribe(new RegisterLoginSubscriber(presenter, presenter.errorHandler));
        }
    }

}
