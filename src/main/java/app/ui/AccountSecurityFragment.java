/*
 * Account security screen that builds its presenter from the app component, shows the member's
 * email and wires its rows to click handlers. onViewCreated looks up the views and attaches the
 * listeners, and initViews sets up the header and the loading dialog. Each time the screen becomes
 * visible it requests member info on an io thread and hands the result to a MemberInfoSubscriber.
 * showMemberInfo stores the member for the email row listener and displays its email. showLoading
 * and hideLoading toggle the dialog around that work.
 */
package app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import app.component.AppComponent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.MemberInfo;
import jp.tortetor.app.mvp.presenter.AccountSecurityPresenter;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import app.base.BaseLifecycleFragment;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.RxErrorHandlerProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.listener.ItemClickListener;
import app.message.ui.ActionClickListener;
import app.model.ProviderHolder;
import app.mvp.contract.MemberModel;
import app.mvp.contract.MemberView;
import app.mvp.subscriber.MemberInfoSubscriber;
import app.mvp.subscriber.ScreenPresenterFactory;
import dialog.LoadingDialog;

public class AccountSecurityFragment extends BaseLifecycleFragment<AccountSecurityPresenter> implements MemberView {
    public View deleteAccountView;
    public SuperTextView emailItem;
    public SuperTextView passwordItem;
    public CustomHeaderView headerView;
    /**
     * Null until showMemberInfo runs; the email row listener checks it before opening the code
     * screen.
     */
    public MemberInfo memberInfo;
    public static final int ZERO_CODE = 0;

    /**
     * Created in initViews; showLoading and hideLoading skip it while it is still null.
     */
    public LoadingDialog loadingDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_account_security;
    }

    @Override
    public final void injectDependencies(AppComponent appComponent) {
        // Builds per-screen providers over the app component, then takes the presenter from them,
        // with this fragment supplied as its view through InstanceFactory.
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        GsonProvider gsonProvider = new GsonProvider(appComponent);
        ApplicationProvider applicationProvider = new ApplicationProvider(appComponent);
        // DoubleCheck makes the model provider return one shared instance to the presenter
        // factory; the trailing 0 is passed to ProviderHolder unchanged.
        Provider modelProvider = DoubleCheck.provider(new ProviderHolder(repositoryManagerProvider, gsonProvider, applicationProvider, 0));
        Factory viewProvider = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManagerProvider = new AppManagerProvider(appComponent);
        // A new DoubleCheck wrapper is created and read at once, so each call of this method
        // assigns a fresh presenter.
        presenter = (AccountSecurityPresenter) DoubleCheck.provider(new ScreenPresenterFactory(modelProvider, viewProvider, errorHandlerProvider,
                applicationProvider, imageLoaderProvider, appManagerProvider, 0)).get();
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // A host that is not a MainActivity fails this cast, and requireNonNull then rejects a
        // null activity.
        MainActivity mainActivity = (MainActivity) activity;
        getResources().getColor(R.color.app_bg_color);
        Objects.requireNonNull(mainActivity);
        // headerView is assigned in onViewCreated, so this needs that lookup to have run first.
        headerView.setTitle(getString(R.string.change_password));
        headerView.setOnBackClickListener(new ItemClickListener(this, 10));
        loadingDialog = new LoadingDialog(activity);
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
        headerView = (CustomHeaderView) view.findViewById(R.id.page_header);
        emailItem = (SuperTextView) view.findViewById(R.id.email_info);
        passwordItem = (SuperTextView) view.findViewById(R.id.password_item);
        deleteAccountView = view.findViewById(R.id.delete_account_item);
        // Action 0 on the email row and action 1 on the delete row select the two branches of
        // AccountSecurityClickListener.
        emailItem.setOnClickListener(new AccountSecurityClickListener(this, 0));
        passwordItem.setOnClickListener(new ActionClickListener(this, 2));
        deleteAccountView.setOnClickListener(new AccountSecurityClickListener(this, 1));
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        AccountSecurityPresenter accountSecurityPresenter = presenter;
        // The loading dialog is shown before subscribing; the request runs on an io thread, is
        // observed on the main thread and is bound to the view's lifecycle.
        accountSecurityPresenter.view.showLoading();
        ((MemberModel) accountSecurityPresenter.model).getMemberInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(accountSecurityPresenter.view))
                .subscribe(new MemberInfoSubscriber(accountSecurityPresenter, accountSecurityPresenter.errorHandler));
    }

    @Override
    public final void showMemberInfo(MemberInfo memberInfo) {
        // The member must not be null, since its email is read right away; storing it lets the
        // email row listener use it later.
        this.memberInfo = memberInfo;
        emailItem.setRightString(memberInfo.getEmail());
    }
}
