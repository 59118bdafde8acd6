/*
 * Edits the current user's display name in a screen with a header and one text field. setupViews
 * fills the field from MiMiApplication's current user and wires the header: back goes to
 * ItemClickListener action 11, and the right-hand save text goes to ClickListener action 1, which
 * sends the new name through the presenter. When the updated user comes back in showUserInfo, it
 * becomes the global current user, is saved as JSON under "user_info", and the screen closes.
 */
package app.ui;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.Objects;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import app.base.BaseLifecycleFragment;
import app.listener.ItemClickListener;
import app.component.AppComponent;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import dialog.LoadingDialog;
import jp.tortetor.app.model.ModelFactory;
import app.mvp.contract.UserView;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.ChangeUserNamePresenter;
import app.mvp.subscriber.ScreenPresenterFactory;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;
import prefs.KeyValueStore;

public class ChangeUserNameFragment extends BaseLifecycleFragment<ChangeUserNamePresenter> implements UserView {
    public static final int defaultType = 0;
    public CustomHeaderView header;
    public EditText nameInput;
    /**
     * The save handler's baseline: when the field still equals this user's name, saving closes the
     * screen without a request.
     */
    public UserInfo userInfo;
    public LoadingDialog loadingDialog;

    @Override
    public final void showLoading() {
        // The soft keyboard is hidden first, so each save request starts with it dismissed.
        hideKeyboard();
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public final void showUserInfo(UserInfo userInfo) {
        // On success the field, the static current user and the stored JSON are all updated before
        // leaving, so code that reads MiMiApplication.currentUser or "user_info" sees the new
        // name.
        this.userInfo = userInfo;
        this.nameInput.setText(userInfo.getUserName());
        MiMiApplication.currentUser = this.userInfo;
        KeyValueStore.put("user_info", new Gson().toJson(MiMiApplication.currentUser));
        // Leaves the screen through the host's back handling.
        this.host.onBackPressed();
    }

    @Override
    public final void setupDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        GsonProvider gson = new GsonProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        // Selector value 2 goes to both factories here, where ChangePasswordFragment uses 1; the
        // presenter is then cast to ChangeUserNamePresenter.
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 2));
        Provider viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandler = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        this.presenter = (ChangeUserNamePresenter) DoubleCheck.provider(new ScreenPresenterFactory(modelProvider, viewProvider,
                errorHandler, application, imageLoader, appManager, 2)).get();
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        MainActivity mainActivity = (MainActivity) this.host;
        getResources().getColor(R.color.tab_background_color);
        this.header.setTitle(getString(R.string.user_name));
        this.header.setRightString(getString(R.string.save));
        this.header.setOnBackClickListener(new ItemClickListener(this, 11));
        // ClickListener action 1 reads nameInput and userInfo from this fragment, so both must be
        // set before the save text can be tapped.
        this.header.getRightTextView().setOnClickListener(new ClickListener(this, 1));
        // May be null when no user is held; the field then stays empty, and any non-empty name
        // typed later always sends a request.
        UserInfo info = MiMiApplication.getCurrentUser();
        this.userInfo = info;
        if (info != null) {
            this.nameInput.setText(info.getUserName());
        }
        this.loadingDialog = new LoadingDialog(this.host);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // setupViews configures header and nameInput, so they must be bound here first.
        super.onViewCreated(view, savedInstanceState);
        this.header = (CustomHeaderView) view.findViewById(R.id.header);
        this.nameInput = (EditText) view.findViewById(R.id.nameInput);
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
        return R.layout.fragment_change_user_name;
    }
}
