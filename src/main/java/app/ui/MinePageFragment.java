package app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import app.component.AppComponent;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeFrameLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bumptech.glide.request.RequestOptions;

import app.base.BaseLifecycleFragment;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import app.file.FileUtils;
import app.model.ModelFactory;
import app.mvp.contract.FeedView;
import app.mvp.subscriber.ScreenPresenterFactory;
import app.mvp.subscriber.UserInfoSubscriber;
import com.jess.arms.utils.RxLifecycleUtils;
import prefs.KeyValueStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Objects;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.mvp.model.entity.FeedNum;
import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.UserPresenter;
import jp.tortetor.app.mvp.ui.activity.MainActivity;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Fragment for the user's own page: profile header, counts, unread notice badge, cache size,
 * version and playback switches. Presenter callbacks arrive through the FeedView methods.
 */
public class MinePageFragment extends BaseLifecycleFragment<UserPresenter> implements FeedView {
    public static final int DEFAULT_MODE;
    public ShapeFrameLayout logoutButton;
    public SuperTextView userItem;
    public LinearLayout countPanel;
    public View userContentPanel;
    public TextView subscribedNumText;
    public TextView boughtCountText;
    public TextView balanceText;
    public UserInfo userInfo;
    public UnreadNoticeInfo unreadNoticeInfo;
    public View favoritePanel;
    public View historyPanel;
    public View walletPanel;
    public SuperTextView versionItem;
    public TextView loginButton;
    public TextView loginHint;
    public SuperTextView cacheItem;
    public SuperTextView noticeItem;
    public SuperTextView playBackgroundSwitchItem;
    public SuperTextView mobileNetworkSwitchItem;
    public SuperTextView settingItem;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Handles the "logout" event. It resets the page to its logged-out layout and clears the
     * notice badge. noticeItem is null-checked because the event can arrive before onViewCreated
     * has bound it.
     */
    @Subscriber(tag = "logout")
    private void logout(boolean z) {
        // With null this only toggles visibility. It does not clear userInfo; performLogout does
        // that.
        updateView(null);
        unreadNoticeInfo = null;
        SuperTextView noticeItem = this.noticeItem;
        if (noticeItem != null) {
            noticeItem.getRightTextView().setBackgroundDrawable(null);
            this.noticeItem.setRightString(null);
        }
    }

    /**
     * Clears the cached user before resetting the view, then clears the stored session, so nothing
     * on this page keeps the old user.
     */
    public static void performLogout(MinePageFragment fragment) {
        fragment.userInfo = null;
        fragment.logout(true);
        MiMiApplication.userSession.clear();
    }

    /**
     * Also subscribed to "login_status". Visibility 0 is VISIBLE and 8 is GONE. Logged-in panels
     * and the login hint/button are always shown as opposites.
     */
    @Subscriber(tag = "login_status")
    private void updateView(UserInfo info) {
        userItem.setVisibility(info != null ? 0 : 8);
        countPanel.setVisibility(info != null ? 0 : 8);
        userContentPanel.setVisibility(info != null ? 0 : 8);
        logoutButton.setVisibility(info != null ? 0 : 8);
        loginHint.setVisibility(info != null ? 8 : 0);
        loginButton.setVisibility(info != null ? 8 : 0);
        if (info != null) {
            showUserInfo(info);
        }
    }

    @Override
    public final void showUserInfo(UserInfo info) {
        if (info != null) {
            userInfo = info;
            // The same drawable is used as the placeholder and the error image.
            Glide.with(context).load(userInfo.getIconUrl()).apply(RequestOptions.circleCropTransform().placeholder(2131165525).error(2131165525))
                    .into(userItem.getLeftIconIV());
            userItem.setLeftString(userInfo.getUserName());
            boughtCountText.setText(String.valueOf(userInfo.getDramaBoughtCount()));
            balanceText.setText(String.valueOf(userInfo.getBalance()));
            MiMiApplication.currentUser = userInfo;
            KeyValueStore.putString("user_info", new Gson().toJson(MiMiApplication.currentUser));
        }
    }

    @Override
    public final void refreshOnResume() {
        super.refreshOnResume();
        SuperTextView cacheItem = this.cacheItem;
        Context context = this.context;
        String cacheSize;
        try {
            // Size of the internal cache plus the external cache when storage is mounted, in KB
            long size = FileUtils.getFolderSize(context.getCacheDir());
            double kilobytes = (Environment.getExternalStorageState().equals("mounted") ? size + FileUtils.getFolderSize(context.getExternalCacheDir())
                    : size) / 1024.0;
            // Anything under 1 KB is shown as "0.0M". Example: 1,572,864 bytes is 1536 KB, which
            // is 1.5 MB and shows as "1.50M".
            if (kilobytes < 1.0) {
                cacheSize = "0.0M";
            } else {
                // The double goes through its decimal string so BigDecimal rounds the printed
                // digits. Rounding mode 4 is half-up at two places.
                String megabytes = Double.toString(kilobytes / 1024.0);
                cacheSize = new BigDecimal(megabytes).setScale(2, 4).toPlainString() + "M";
            }
        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = null;
        }
        cacheItem.setRightString(cacheSize);
        // The fragment must be hosted by MainActivity. A null context fails the requireNonNull
        // check.
        MainActivity activity = (MainActivity) this.context;
        getResources().getColor(2131034468);
        Objects.requireNonNull(activity);
        // Only when the stored login flag is set does it refresh user info, unread notices and the
        // feed count.
        if (KeyValueStore.getBoolean("is_login")) {
            UserPresenter presenter = this.presenter;
            if (presenter != null) {
                UserInfo info = userInfo;
                // Prefers the in-memory user's id and falls back to the stored "user_id".
                int id = info != null ? info.getId() : KeyValueStore.getInt("user_id");
                // Fetches on the IO scheduler and delivers on the main thread. It is bound to the
                // view's lifecycle so the result is not delivered after the view is gone.
                Observable observable = presenter.mModel.getUserInfo(id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(presenter.mRootView));
                RxErrorHandler errorHandler = presenter.errorHandler;
                observable.subscribe(new UserInfoSubscriber(presenter, errorHandler));
                this.presenter.loadUnreadNotice();
                this.presenter.loadFeedNum();
            }
        }
    }

    @Override
    public final void injectDependencies(AppComponent appComponent) {
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManagerProvider, 13));
        Factory viewFactory = InstanceFactory.create(this);
        RxErrorHandlerProvider rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        ApplicationProvider applicationProvider = new ApplicationProvider(appComponent);
        ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManagerProvider = new AppManagerProvider(appComponent);
        presenter = (UserPresenter) DoubleCheck.provider(new ScreenPresenterFactory(modelProvider, viewFactory, rxErrorHandlerProvider,
                applicationProvider, imageLoaderProvider, appManagerProvider, 7)).get();
    }

    @Override
    public final void setupViews(Bundle bundle) {
        userItem.setEnabled(false);
        userItem.requestLayout();
        SuperTextView userItemView = userItem;
        userItemView.leftIconClickListener = UserIconClickListener.INSTANCE;
        View leftIconView = userItemView.leftIconIV;
        if (leftIconView != null) {
            leftIconView.setOnClickListener(new SuperTextView.LeftIconClick(userItemView));
        }
        // The version label is a fixed string, not read from the package.
        versionItem.setRightString("1.1.3");
        SuperTextView.TextDecorator textHelper = noticeItem.centerTextDecorator;
        if (textHelper != null) {
            textHelper.decorate(textHelper.getCenterTextView());
        }
        playBackgroundSwitchItem.getSwitch().setBackground(null);
        this.mobileNetworkSwitchItem.getSwitch().setBackground(null);
        playBackgroundSwitchItem.getSwitch().setStateListAnimator(null);
        this.mobileNetworkSwitchItem.getSwitch().setStateListAnimator(null);
        UserInfo info = MiMiApplication.getCurrentUser();
        userInfo = info;
        if (info != null) {
            updateView(info);
        }
        UserPresenter presenter = this.presenter;
        // Notices and feed count are loaded only when both a presenter and a user exist.
        if (presenter != null && userInfo != null) {
            presenter.loadUnreadNotice();
            this.presenter.loadFeedNum();
        }
        SuperTextView switchItem = this.mobileNetworkSwitchItem;
        // Mobile-network playback defaults to enabled when the key has never been written.
        boolean enabled = switchItem.switchIsChecked = KeyValueStore.getBooleanOrDefault("music.sp.key.ENABLE_MOBILE_NETWORK", Boolean.TRUE);
        androidx.appcompat.widget.SwitchCompat switchView = switchItem.switchView;
        if (switchView != null) {
            switchView.setChecked(enabled);
        }
        this.mobileNetworkSwitchItem.switchCheckedChangeListener = MobileNetworkSwitchListener.INSTANCE;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        versionItem = (SuperTextView) view.findViewById(2131231521);
        loginButton = (TextView) view.findViewById(2131231503);
        loginHint = (TextView) view.findViewById(2131231488);
        cacheItem = (SuperTextView) view.findViewById(2131231466);
        noticeItem = (SuperTextView) view.findViewById(2131231490);
        playBackgroundSwitchItem = (SuperTextView) view.findViewById(2131231497);
        mobileNetworkSwitchItem = (SuperTextView) view.findViewById(2131231474);
        settingItem = (SuperTextView) view.findViewById(2131231506);
        logoutButton = (ShapeFrameLayout) view.findViewById(2131231121);
        userItem = (SuperTextView) view.findViewById(2131231132);
        countPanel = (LinearLayout) view.findViewById(2131231133);
        userContentPanel = view.findViewById(2131231142);
        subscribedNumText = (TextView) view.findViewById(2131231481);
        boughtCountText = (TextView) view.findViewById(2131231461);
        balanceText = (TextView) view.findViewById(2131231492);
        favoritePanel = view.findViewById(2131231118);
        historyPanel = view.findViewById(2131231105);
        walletPanel = view.findViewById(2131231124);
        // Each listener class picks its action by the index passed here.
        loginHint.setOnClickListener(new DialogActionListener(this, 0));
        loginButton.setOnClickListener(new NoticeClickListener(this, 0));
        favoritePanel.setOnClickListener(new DialogActionListener(this, 1));
        historyPanel.setOnClickListener(new NoticeClickListener(this, 1));
        walletPanel.setOnClickListener(new DialogActionListener(this, 2));
        versionItem.setOnClickListener(new NoticeClickListener(this, 2));
        logoutButton.setOnClickListener(new DialogActionListener(this, 3));
        noticeItem.setOnClickListener(new NoticeClickListener(this, 3));
        settingItem.setOnClickListener(new DialogActionListener(this, 4));
        cacheItem.setOnClickListener(new NoticeClickListener(this, 4));
    }

    public final void startLogin() {
        // Posts the login page under "start_fragment" for a subscriber to open.
        EventBus.getDefault().post(new LoginFragment(), "start_fragment");
    }

    @Override
    public final void showUnreadNotice(UnreadNoticeInfo info) {
        unreadNoticeInfo = info;
        if (info.getTotal() > 0) {
            noticeItem.getRightTextView().setBackgroundDrawable(getResources().getDrawable(2131165571));
            noticeItem.setRightString(String.valueOf(info.getTotal()));
        } else {
            // No unread notice: the badge of an earlier count is cleared.
            noticeItem.getRightTextView().setBackgroundDrawable(null);
            noticeItem.setRightString(null);
        }
    }

    @Override
    public final void killMyself() {}

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void showFeedCount(FeedNum num) {
        subscribedNumText.setText(String.valueOf(num.getSubscribedNum()));
    }

    @Override
    public final int getLayoutId() {
        return 2131427423;
    }

    @Override
    public final void hideLoading() {}
}
