/*
 * User settings screen for changing the avatar and the user name. onAttach registers an
 * activity-result launcher with an ActivityResultListener callback. onViewCreated observes crop
 * results and wires the name row and the avatar picker, and initViews fills in the header, avatar
 * and name from the current user. uploadAvatar sends a chosen image as a multipart upload through
 * the presenter's model while the loading dialog is shown. showUserDetail decodes the image at
 * avatarUri into the avatar view, and onDestroyView deletes avatarFile and clears pending
 * disposables.
 */
package app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import app.component.AppComponent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import app.base.BaseLifecycleFragment;
import com.jess.arms.utils.RxLifecycleUtils;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.RxErrorHandlerProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.message.ui.ActionClickListener;
import app.model.ProviderHolder;
import app.mvp.contract.AvatarModel;
import app.mvp.contract.UserDetailView;
import app.mvp.subscriber.UserInfoSubscriber2;
import app.mvp.subscriber.ScreenPresenterFactory;
import app.pay.CropResults;
import app.util.UriPaths;
import dialog.LoadingDialog;
import dialog.PickerDialog;
import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.UserSettingPresenter;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserSettingFragment extends BaseLifecycleFragment<UserSettingPresenter> implements UserDetailView {
    public ImageView avatarImage;
    public View avatarPickerView;
    public CustomHeaderView headerView;
    public SuperTextView nameItem;
    public UserInfo userInfo;
    /**
     * Must hold a readable content URI when showUserDetail runs, since the avatar is decoded from
     * it.
     */
    public Uri avatarUri;
    /**
     * Set by uploadAvatar to the picked image's path and deleted in onDestroyView.
     */
    public File avatarFile;

    public static final int ZERO_CODE = 0;
    public ActivityResultListener imageResultCallback;
    public ActivityResultLauncher<Intent> pickImageLauncher;

    public LoadingDialog loadingDialog;
    /**
     * Cleared rather than disposed in onDestroyView, so it can still accept new subscriptions
     * afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public PickerDialog pickerDialog;

    @Override
    public final int getLayoutId() { return R.layout.fragment_setting_user; }

    @Override
    public final void injectDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        GsonProvider gsonProvider = new GsonProvider(appComponent);
        ApplicationProvider applicationProvider = new ApplicationProvider(appComponent);
        // The trailing 5 here and 8 below are passed to ProviderHolder and ScreenPresenterFactory
        // unchanged.
        Provider modelProvider = DoubleCheck.provider(new ProviderHolder(repositoryManagerProvider, gsonProvider, applicationProvider, 5));
        Factory viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManagerProvider = new AppManagerProvider(appComponent);
        // Each call builds and assigns a fresh presenter that takes this fragment as its view.
        presenter = (UserSettingPresenter) DoubleCheck.provider(new ScreenPresenterFactory(modelProvider, viewProvider, errorHandlerProvider,
                applicationProvider, imageLoaderProvider, appManagerProvider, 8)).get();
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // A host that is not a MainActivity fails this cast, and requireNonNull then rejects a
        // null activity.
        MainActivity mainActivity = (MainActivity) activity;
        getResources().getColor(R.color.app_bg_color);
        Objects.requireNonNull(mainActivity);
        headerView.setTitle(getString(R.string.my_page_setting));
        headerView.setOnBackClickListener(new ActivityResultListener(this));
        loadingDialog = new LoadingDialog(activity);

        // The current user is read without a null check, so this screen requires a logged-in user.
        userInfo = MiMiApplication.getCurrentUser();

        // Glide loads the icon asynchronously, tied to the host activity's lifecycle.
        Glide.with(activity)
                .load(userInfo.getIconUrl())
                .into(avatarImage);
        nameItem.setRightString(userInfo.getUserName());
    }

    /** Shows the current user name again when the screen comes back (after a rename). */
    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // Re-read on every return to the screen; nothing happens while the views are not yet bound
        // or no user is logged in.
        UserInfo user = MiMiApplication.getCurrentUser();
        if (nameItem != null && user != null) {
            nameItem.setRightString(user.getUserName());
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        imageResultCallback = new ActivityResultListener(this);
        // registerForActivityResult must be called before the fragment is created, which onAttach
        // satisfies.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), imageResultCallback);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The deleted file is the one at the path uploadAvatar resolved; if no upload was started,
        // avatarFile is null and this step is skipped.
        if (avatarFile != null && avatarFile.exists()) {
            avatarFile.delete();
        }
        // Drops the subscriptions held in this container when the views go away.
        disposables.clear();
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
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The crop result observer is registered with this fragment as owner before the views are
        // looked up.
        CropResults.observe(this, new FragmentActionHandler(this, 1));
        headerView = (CustomHeaderView) view.findViewById(R.id.page_header);
        avatarImage = (ImageView) view.findViewById(R.id.avatar_img);
        nameItem = (SuperTextView) view.findViewById(R.id.name_item);
        avatarPickerView = view.findViewById(R.id.btn_picker_avatar);
        nameItem.setOnClickListener(new ActionClickListener(this, 8));
        avatarPickerView.setOnClickListener(new ClickListener(this, 7));
    }

    @Override
    public final void showUserDetail(UserInfo userInfo) {
        // The argument is not used; the avatar is redrawn from avatarUri, and the stream is closed
        // by try-with-resources. An IOException only prints a stack trace, and data that cannot be
        // decoded yields a null bitmap that clears the view.
        try (InputStream stream = activity.getContentResolver().openInputStream(avatarUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            avatarImage.setImageBitmap(bitmap);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public final void uploadAvatar(Uri uri) {
        // The URI is resolved to a file path; a null or empty path, or a missing presenter, skips
        // the upload without notice.
        String imagePath = UriPaths.getPathFromUri(activity, uri);
        if (!TextUtils.isEmpty(imagePath) && presenter != null) {
            avatarFile = new File(imagePath);
            UserSettingPresenter userSettingPresenter = presenter;
            // The file is always labelled image/jpeg and sent as the avatar_file form part.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), avatarFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("avatar_file", avatarFile.getName(), body);
            // The loading dialog is shown first; the upload runs on an io thread, is observed on
            // the main thread, is bound to the view lifecycle and is handled by
            // UserInfoSubscriber2.
            userSettingPresenter.view.showLoading();
            ((AvatarModel) userSettingPresenter.model).uploadAvatar(part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(userSettingPresenter.view))
                    .subscribe(new UserInfoSubscriber2(userSettingPresenter, userSettingPresenter.errorHandler));
        }
    }
}
