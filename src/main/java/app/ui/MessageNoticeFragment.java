/*
 * Notice hub screen that lists four categories (system, comment, at-me, like) with unread badges.
 * setupFragmentComponent builds the presenter from the app component's providers. onViewCreated
 * binds the header, the items and their click listeners. initData sets the title, the back action
 * and the badges from the UnreadNoticeInfo passed in the arguments. Tapping a category posts a new
 * MessageListFragment to the EventBus, carrying a type number for that category.
 */
package app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

import dagger.internal.DoubleCheck;

import app.component.AppComponent;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allen.library.SuperTextView;

import java.util.Objects;

import app.base.BaseLifecycleFragment;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import app.mvp.contract.SharedView;
import app.model.ModelFactory;
import app.mvp.subscriber.ScreenPresenterFactory;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;
import jp.tortetor.app.mvp.presenter.MyMessagePresenter;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;

import org.simple.eventbus.EventBus;

public class MessageNoticeFragment extends BaseLifecycleFragment<MyMessagePresenter> implements SharedView {
    public static final int DEFAULT_TYPE = 0;

    public CustomHeaderView headerView;

    public SuperTextView systemItem;
    public SuperTextView commentItem;
    public SuperTextView atMeItem;
    public SuperTextView likeItem;

    /**
     * Unread counts from the "unread_notice" argument. It stays null when there are no arguments
     * or no such entry, and then no badge is drawn.
     */
    public UnreadNoticeInfo unreadInfo;


    /**
     * Builds the presenter by hand. The repository manager, Gson and application feed the model
     * factory. That model provider, this fragment as the view, the error handler, the application,
     * the image loader and the app manager then feed the presenter factory. DoubleCheck wraps each
     * factory so it yields a single instance, and the presenter is taken from it once and stored.
     */
    @Override
    public final void setupFragmentComponent(AppComponent component) {

        // Fails at once with a NullPointerException when no component is given, before any
        // provider is built.
        Objects.requireNonNull(component);

        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(component);
        GsonProvider gson = new GsonProvider(component);
        ApplicationProvider application = new ApplicationProvider(component);
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 2));
        Factory fragmentView = InstanceFactory.create(this);
        RxErrorHandlerProvider errorHandler = new RxErrorHandlerProvider(component);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(component);
        AppManagerProvider appManager = new AppManagerProvider(component);
        presenter = (MyMessagePresenter) DoubleCheck.provider(new ScreenPresenterFactory(modelProvider, fragmentView, errorHandler, application, imageLoader, appManager, 5)).get();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The cast throws ClassCastException when the host is not a MainActivity, and
        // requireNonNull then rejects a missing host. The back button calls that activity's
        // onBackPressed.
        MainActivity activity = (MainActivity) this.activity;
        getResources().getColor(R.color.white);
        Objects.requireNonNull(activity);
        headerView.setTitle(getString(R.string.notice));
        headerView.setOnBackClickListener(v -> activity.onBackPressed());
        if (getArguments() != null) {
            unreadInfo = getArguments().getParcelable("unread_notice");
        }
        // An item gets the dot background and its count only when its count is above zero. For
        // example, comment 3 and like 0 badges only the comment item and leaves the like item as
        // laid out.
        if (unreadInfo != null) {
            if (unreadInfo.getComment() > 0) {
                commentItem.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_bg));
                commentItem.setRightString(String.valueOf(unreadInfo.getComment()));
            }
            if (unreadInfo.getSys() > 0) {
                systemItem.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_bg));
                systemItem.setRightString(String.valueOf(unreadInfo.getSys()));
            }
            if (unreadInfo.getAtMe() > 0) {
                atMeItem.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_bg));
                atMeItem.setRightString(String.valueOf(unreadInfo.getAtMe()));
            }
            if (unreadInfo.getLike() > 0) {
                likeItem.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_bg));
                likeItem.setRightString(String.valueOf(unreadInfo.getLike()));
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_message_notice;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The items are looked up here because initData fills their badges. System and at-me use
        // ClickForwarder, which calls openNoticeFragment.
        headerView = view.findViewById(R.id.topbar);
        systemItem = view.findViewById(R.id.sys_item);
        commentItem = view.findViewById(R.id.comment_item);
        atMeItem = view.findViewById(R.id.at_me_item);
        likeItem = view.findViewById(R.id.like_item);
        // All four items use ClickForwarder. Its mode has no effect here, because
        // openNoticeFragment chooses the type from the view's id.
        commentItem.setOnClickListener(new ClickForwarder(this, 0));
        systemItem.setOnClickListener(new ClickForwarder(this, 0));
        likeItem.setOnClickListener(new ClickForwarder(this, 1));
        atMeItem.setOnClickListener(new ClickForwarder(this, 1));
    }


    @Override
    public final void showLoading() {

    }

    @Override
    public final void hideLoading() {

    }

    /**
     * Maps the clicked item's id to a type for MessageListFragment: comment gives 1, at-me 3 and
     * like 4. A fresh fragment with that type in its arguments is posted under "start_fragment".
     */
    public final void openNoticeFragment(View v) {
        // system notices (and any other view) open type 2
        int type = 2;
        switch (v.getId()) {
            case R.id.at_me_item:
                type = 3;
                break;
            case R.id.comment_item:
                type = 1;
                break;

            case R.id.like_item:
                type = 4;
                break;
            default:
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Fragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        EventBus.getDefault().post(fragment, "start_fragment");
    }
}
