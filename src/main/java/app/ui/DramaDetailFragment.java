/*
 * Renders one drama's detail screen and its subscribe and pay actions: covers, abstract, author,
 * serial status, view count, cast row and episode list. newInstance stores an EpisodesDetail plus
 * action 1 in the arguments. initViews reads the views bound in onViewCreated and the adapters set
 * in injectDependencies, so both have to run first. It then hands the detail to the presenter,
 * renders it, asks for episodes and subscribes to the outline request. Later responses arrive
 * through the view callbacks, which all read and update the shared drama, episodesDetail and
 * dramaId fields.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeFrameLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.bumptech.glide.Glide;

import app.integration.CacheManager;
import com.jess.arms.utils.RxLifecycleUtils;
import app.base.BaseLifecycleFragment;
import app.di.AppManagerProvider;
import app.di.ApplicationProvider;
import app.di.GsonProvider;
import app.di.ImageLoaderProvider;
import app.di.RepositoryManagerProvider;
import app.di.RxErrorHandlerProvider;
import app.component.AppComponent;
import app.di.factory.LayoutManagerFactory;
import app.di.factory.ListAdapterFactory;
import app.provider.ArrayListSupplierD;
import app.provider.ArrayListSupplierE;
import app.model.ModelFactory;
import app.mvp.contract.DramaDetailModel;
import app.mvp.contract.DramaDetailView;
import app.mvp.subscriber.BalanceSubscriber;
import app.mvp.subscriber.DramaOutlineSubscriber;
import app.mvp.subscriber.DramaPresenterFactory;
import app.mvp.subscriber.DramaSubscribeSubscriber;
import prefs.KeyValueStore;
import app.ui.recycler.CvAdapter;
import app.ui.recycler.DramaView;
import app.util.TextFormat;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dialog.LoadingDialog;
import dialog.OptionDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.mvp.model.entity.DramaCv;
import jp.tortetor.app.mvp.model.entity.DramaInfo;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.Outline;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.DramaPresenter;
import jp.tortetor.app.mvp.ui.widget.CustomHeaderView;
import jp.tortetor.app.mvp.ui.widget.ExpandableTextView;

import org.simple.eventbus.EventBus;

public class DramaDetailFragment extends BaseLifecycleFragment<DramaPresenter> implements DramaDetailView {

    public static final int DEFAULT_MODE = 0;

    public CustomHeaderView header;

    public ImageView coverImage;

    public ImageView blurCoverImage;

    public RecyclerView episodeList;

    public RecyclerView cvList;

    public TextView episodeTitleText;

    public SuperTextView cvItem;

    public ExpandableTextView abstractText;

    public SuperTextView abstractItem;

    public TextView authorText;

    public TextView statusText;

    public TextView viewCountText;

    public ImageView outlineCover;

    public NestedScrollView scrollView;

    public SuperTextView likeItem;

    public ShapeFrameLayout favoritePanel;

    public ShapeLinearLayout payLayout;

    public ShapeFrameLayout payFrame;

    public ImageView payIcon;

    public TextView priceText;

    public GridLayoutManager cvLayoutManager;

    public CvAdapter cvAdapter;

    public LinearLayoutManager episodeLayoutManager;

    public DramaView episodeAdapter;
    /**
     * Loading dialog driven by showLoading and hideLoading; it is null until initViews, which is
     * why both check for null.
     */
    public LoadingDialog dialogHelper;
    /**
     * Comes from the arguments first, then is replaced by every showEpisodesDetail call.
     */
    public EpisodesDetail episodesDetail;
    public DramaInfo drama;
    public Outline outline;
    /**
     * The same list object the cast adapter and presenter were built from, because its provider is
     * memoized by DoubleCheck.
     */
    public List<DramaCv> cvData;
    /**
     * Read from the "drama_id" argument, which newInstance never stores (so it starts at 0), and
     * overwritten with the detail's drama id when a detail is present.
     */
    public int dramaId;
    /**
     * Set to state true after an unlock and to false when the balance is below the price.
     */
    public OptionDialog payHelper;
    /**
     * Taken from the "action" argument; value 1 makes the first showEpisodesDetail start one
     * purchase attempt and then resets it to 0.
     */
    public int autoBuyFlag;
    public int lastId;

    /**
     * Always stores action 1, so a screen opened this way goes into buyOrLogin as soon as its
     * detail is first shown; no drama id is stored, so the id comes from the detail.
     */
    public static DramaDetailFragment newInstance(EpisodesDetail detail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("episodes_detail", detail);
        bundle.putInt("action", 1);
        DramaDetailFragment fragment = new DramaDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return 2131427406;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.header = (CustomHeaderView) view.findViewById(2131231009);
        this.coverImage = (ImageView) view.findViewById(2131231078);
        this.blurCoverImage = (ImageView) view.findViewById(2131231076);
        this.episodeList = (RecyclerView) view.findViewById(2131231302);
        this.cvList = (RecyclerView) view.findViewById(2131231300);
        this.episodeTitleText = (TextView) view.findViewById(2131231465);
        this.cvItem = (SuperTextView) view.findViewById(2131231472);
        this.abstractText = (ExpandableTextView) view.findViewById(2131231119);
        this.abstractItem = (SuperTextView) view.findViewById(2131231484);
        this.authorText = (TextView) view.findViewById(2131231458);
        this.statusText = (TextView) view.findViewById(2131231520);
        this.viewCountText = (TextView) view.findViewById(2131231475);
        this.outlineCover = (ImageView) view.findViewById(2131231085);
        this.scrollView = (NestedScrollView) view.findViewById(jp.tortetor.app.R.id.scrollView);
        this.likeItem = (SuperTextView) view.findViewById(2131231481);
        this.favoritePanel = (ShapeFrameLayout) view.findViewById(2131231118);
        this.payLayout = (ShapeLinearLayout) view.findViewById(2131231106);
        this.payFrame = (ShapeFrameLayout) view.findViewById(2131231114);
        this.payIcon = (ImageView) view.findViewById(2131231082);
        this.priceText = (TextView) view.findViewById(2131231462);
        // Each listener gets this fragment and a small integer selector, so one listener class
        // serves several views.
        this.outlineCover.setOnClickListener(new ProfileClickListener(this, 0));
        this.favoritePanel.setOnClickListener(new ExpandToggleListener(this, 0));
        this.likeItem.setOnClickListener(new ProfileClickListener(this, 1));
        this.payLayout.setOnClickListener(new ExpandToggleListener(this, 1));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    // Builds the presenter, adapters and layout managers for this screen
    @Override
    public final void injectDependencies(AppComponent appComponent) {
        // Fails fast on a null component instead of failing inside one of the provider
        // constructors.
        Objects.requireNonNull(appComponent);
        RepositoryManagerProvider repositoryManager = new RepositoryManagerProvider(appComponent);
        GsonProvider gson = new GsonProvider(appComponent);
        ApplicationProvider application = new ApplicationProvider(appComponent);
        // DoubleCheck.provider memoizes, so every get on a wrapped provider returns one instance
        // and the presenter, adapters and fields below share the same objects.
        Provider modelProvider = DoubleCheck.provider(new ModelFactory(repositoryManager, gson, application, 4));
        Factory viewFactory = InstanceFactory.create(this);
        RxErrorHandlerProvider rxErrorHandler = new RxErrorHandlerProvider(appComponent);
        ImageLoaderProvider imageLoader = new ImageLoaderProvider(appComponent);
        AppManagerProvider appManager = new AppManagerProvider(appComponent);
        // The episode and cast lists are memoized separately, so each adapter and the presenter
        // see the same backing list.
        Provider episodeListProvider = DoubleCheck.provider(ArrayListSupplierE.InstanceHolder.INSTANCE);
        Provider cvListProvider = DoubleCheck.provider(ArrayListSupplierD.InstanceHolder.INSTANCE);
        Provider episodeAdapterProvider = DoubleCheck.provider(new ListAdapterFactory(episodeListProvider, 5));
        Provider cvAdapterProvider = DoubleCheck.provider(new ListAdapterFactory(cvListProvider, 4));
        Provider linearLayoutManagerProvider = DoubleCheck.provider(new LayoutManagerFactory(viewFactory, 3));
        Provider presenterProvider = DoubleCheck.provider(new DramaPresenterFactory(modelProvider, viewFactory,
                rxErrorHandler, application, imageLoader, appManager, episodeListProvider, cvListProvider,
                episodeAdapterProvider, cvAdapterProvider, linearLayoutManagerProvider));
        Provider gridLayoutManagerProvider = DoubleCheck.provider(new LayoutManagerFactory(viewFactory, 2));
        // These get calls create the objects; presenter creation pulls the same memoized lists and
        // adapters that are assigned to fields below.
        presenter = (DramaPresenter) presenterProvider.get();
        episodeLayoutManager = (LinearLayoutManager) linearLayoutManagerProvider.get();
        cvLayoutManager = (GridLayoutManager) gridLayoutManagerProvider.get();
        episodeAdapter = (DramaView) episodeAdapterProvider.get();
        cvAdapter = (CvAdapter) cvAdapterProvider.get();
        cvData = (List) cvListProvider.get();
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // Both integer keys default to 0 when absent.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.episodesDetail = bundle.getParcelable("episodes_detail");
            this.dramaId = bundle.getInt("drama_id", 0);
            this.autoBuyFlag = bundle.getInt("action", 0);
        }
        // drama stays null when no detail was passed. showSubscriptionState, toggleLike and
        // showBalance dereference it, so showEpisodesDetail has to run before any of them.
        if (episodesDetail != null) {
            this.drama = episodesDetail.getDrama();
        }
        this.header.setOnBackClickListener(new ScrollAlphaListener(this));
        this.payHelper = new OptionDialog(activity);
        this.dialogHelper = new LoadingDialog(activity);
        this.abstractItem.setEnabled(false);
        this.cvItem.setEnabled(false);
        this.abstractItem.requestLayout();
        this.cvItem.requestLayout();
        // Pads each right-hand icon by 4dp on every side, which enlarges the icon's clickable area
        // without changing the artwork.
        int i = TextFormat.dp2px(4.0F);
        this.abstractItem.getRightIconIV().setPadding(i, i, i, i);
        this.cvItem.getRightIconIV().setPadding(i, i, i, i);
        this.abstractItem.getRightIconIV().setOnClickListener(new ExpandToggleListener(this, 2));
        this.cvItem.getRightIconIV().setOnClickListener(new ProfileClickListener(this, 2));
        this.abstractText.setOnExpandStateChangeListener(new EpisodeClickListener(this));
        CacheManager.configRecyclerView(this.episodeList, this.episodeLayoutManager);
        // The episode list sits inside the NestedScrollView, so it lets the outer view scroll
        // instead of scrolling on its own.
        this.episodeList.setNestedScrollingEnabled(false);
        this.episodeList.setAdapter(this.episodeAdapter);
        // Child-view clicks inside episode rows go to EpisodeClickListener, the same class that
        // handles the abstract's expand-state changes.
        this.episodeAdapter.onItemChildClickListener = new EpisodeClickListener(this);
        CacheManager.configRecyclerView(this.cvList, this.cvLayoutManager);
        this.cvList.setAdapter(this.cvAdapter);
        this.scrollView.setOnScrollChangeListener(new ScrollAlphaListener(this));
        // Without a presenter, nothing is loaded and only the view wiring above takes effect.
        if (presenter != null) {
            if (episodesDetail != null) {
                ((DramaPresenter) presenter).applyEpisodesDetail(episodesDetail);
                this.dramaId = episodesDetail.getDrama().getId();
                showEpisodesDetail(episodesDetail);
            }
            // Without a detail, this loads the "drama_id" argument, or id 0 when that key is
            // missing.
            presenter.loadEpisodes(dramaId);
            DramaPresenter dramaPresenter = presenter;
            int id = dramaId;
            ((DramaDetailModel) dramaPresenter.mModel).fetchOutline(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(dramaPresenter.mRootView))
                    .subscribe(new DramaOutlineSubscriber(dramaPresenter, dramaPresenter.errorHandler));
        }
    }

    @Override
    public final Activity getContext() {
        return activity;
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showLoading() {
        if (dialogHelper != null) {
            dialogHelper.show();
        }
    }

    @Override
    public final void hideLoading() {
        if (dialogHelper != null) {
            dialogHelper.dismiss();
        }
    }

    @Override
    public final void onUnlocked() {
        if (presenter != null) {
            // Reloads the episode list after an unlock and posts true under the "drama_unlock" tag
            // for any other EventBus subscriber.
            presenter.loadEpisodes(dramaId);
        }
        payHelper.updateState(true);
        EventBus.getDefault().post(true, "drama_unlock");
    }

    @Override
    public final void showSubscriptionState(int status) {
        // Writing the status back into drama is what lets toggleSubscription flip it correctly
        // next time. Status 1 means subscribed; any other value shows the unsubscribed text and
        // shadow color.
        drama.setLike(status);
        likeItem.setSelected(status == 1);
        likeItem.setCenterString(getString(status == 1 ? 2131755207 : 2131755205));
        if (favoritePanel.getShadowHelper() != null) {
            favoritePanel.getShadowHelper().setShadowColor(getResources().getColor(status == 1 ? 2131034113 : 2131034430));
        }
    }

    @Override
    public final void showEpisodesDetail(EpisodesDetail detail) {
        // drama is assigned before buyOrLogin runs, because the balance response later compares
        // against drama's price in showBalance.
        this.episodesDetail = detail;
        this.drama = detail.getDrama();
        if (autoBuyFlag == 1) {
            autoBuyFlag = 0;
            buyOrLogin();
        }
        showSubscriptionState(drama.getLike());
        // With payType 0, both the pay layout and icon are hidden. With 1, both are shown using
        // the first color and drawable. Any other nonzero value shows only the icon, with the
        // second color and drawable.
        int payType = drama.getNeedPay();
        payLayout.setVisibility(payType == 1 ? View.VISIBLE : View.GONE);
        payIcon.setVisibility(payType != 0 ? View.VISIBLE : View.GONE);
        priceText.setText(getString(2131755387, drama.getPrice()));
        if (drama.getNeedPay() != 0) {
            com.allen.library.helper.ShapeBuilder shapeBuilder = payFrame.getShapeBuilder();
            shapeBuilder.setShapeSolidColor(getResources().getColor(payType == 1 ? 2131034403 : 2131034202));
            shapeBuilder.into(payFrame);
            payIcon.setImageDrawable(getResources().getDrawable(payType == 1 ? 2131165457 : 2131165381));
        }
        // Checks the adapter's data at the moment of rendering; episodes that arrive later do not
        // re-run this check here.
        episodeTitleText.setVisibility(episodeAdapter.data.isEmpty() ? View.GONE : View.VISIBLE);
        header.setTitle(drama.getName());
        Glide.with(this)
                .load(drama.getCover())
                .placeholder(2131165524)
                .error(2131165524)
                .into(coverImage);
        Glide.with(this).load(drama.getCover())
                .transform(new jp.wasabeef.glide.transformations.BlurTransformation(TextFormat.dp2px(25.0F)))
                .into(blurCoverImage);
        // A null or empty abstract becomes empty text; otherwise it is rendered as HTML markup.
        abstractText.setText(TextUtils.isEmpty(drama.getAbstractStr()) ? "" : Html.fromHtml(drama.getAbstractStr()));
        authorText.setText(String.format("原作者 %s", drama.getAuthor()));
        String updatePeriod = !TextUtils.isEmpty(drama.getUpdatePeriod()) ? " · " + drama.getUpdatePeriod() : "";
        // Integrity 1 shows "連載中" plus " · period" when an update period exists. Any other value
        // shows the finished form with the episode count, for example 12 episodes gives "完結 · 全 12
        // 期", and a null list counts as 0.
        statusText.setText(drama.getIntegrity() == 1 ? "連載中" + updatePeriod : String.format("完結 · 全 %s 期", episodesDetail.getEpisodes().getEpisode() == null ? 0 : episodesDetail.getEpisodes().getEpisode().size()));
        viewCountText.setText(String.format("%s回再生", TextFormat.formatCount(drama.getViewCount())));
        // The cast row appears only when the detail carries a non-empty cast list.
        cvItem.setVisibility(episodesDetail != null && episodesDetail.getCvs() != null && !episodesDetail.getCvs().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A logged-in user triggers a loading dialog and a balance request handled by
     * BalanceSubscriber. Otherwise a new LoginFragment is posted under "start_fragment" for
     * whichever subscriber opens it. When logged in but with no presenter, nothing happens.
     */
    public final void buyOrLogin() {
        if (KeyValueStore.getBoolean("is_login")) {
            if (presenter != null) {
                DramaPresenter dramaPresenter = (DramaPresenter) presenter;
                dramaPresenter.mRootView.showLoading();
                ((DramaDetailModel) dramaPresenter.mModel).fetchDramaBalance().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(dramaPresenter.mRootView))
                        .subscribe(new BalanceSubscriber(dramaPresenter, dramaPresenter.errorHandler));
            }
        } else {
            EventBus.getDefault().post(new LoginFragment(), "start_fragment");
        }
    }

    public final void toggleSubscription() {
        boolean flag = KeyValueStore.getBoolean("is_login");
        if (flag) {
            // A like of 1 requests 0; any other value requests 1.
            int status = drama.getLike() == 1 ? 0 : 1;
            if (presenter != null) {
                DramaPresenter dramaPresenter = (DramaPresenter) presenter;
                int id = dramaId;
                ((DramaDetailModel) dramaPresenter.mModel).fetchSubscription(id, status).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(dramaPresenter.mRootView))
                        .subscribe(new DramaSubscribeSubscriber(dramaPresenter, dramaPresenter.errorHandler));
            }
            // The request above is asynchronous, so the UI switches to the new state before the
            // server answers, and it is not rolled back here if the request fails.
            showSubscriptionState(status);
        } else {
            EventBus.getDefault().post(new LoginFragment(), "start_fragment");
        }
    }

    @Override
    public final void showBalance(int balance) {
        // The fetched balance is written into the current user when one exists.
        UserInfo info = MiMiApplication.getCurrentUser();
        if (info != null) {
            info.setBalance(balance);
        }
        // An equal balance counts as enough: with price 80, a balance of 79 updates payHelper to
        // false, while 80 opens the confirmation dialog.
        if (balance < drama.getPrice()) {
            payHelper.updateState(false);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getString(2131755074, drama.getPrice()));
            builder.setPositiveButton(2131755108, new BuyDramaConfirmListener(this));
            builder.setNegativeButton(2131755295, DismissDialogListener.INSTANCE);
            Dialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // After the dialog is shown, its window is resized to 95% of the display width and
            // centered; a 1080 px wide display gives 1026 px.
            attributes.width = (int) (defaultDisplay.getWidth() * 0.95);
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    @Override
    public final void showOutline(Outline outline) {
        // The outline is stored even when null; the cover becomes visible only for a non-empty
        // cover URL, and is otherwise left as it was.
        this.outline = outline;
        if (outline != null && !TextUtils.isEmpty(outline.getCover())) {
            this.outlineCover.setVisibility(View.VISIBLE);
            Glide.with(activity).load(this.outline.getCover()).into(this.outlineCover);
        }
    }
}
