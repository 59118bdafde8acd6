/*
 * Hosts the main screen's two tabs and its mini player bar. onViewCreated restores hasNewData and
 * builds a MainActivityViewModel over a MusicServiceConnection to MusicService. It observes the
 * model's playing, metadata, progress and mobile-data streams, and binds the tab and play views.
 * It then runs a one-time web-cookie check and either loads content through MainContentLoader or
 * first shows the privacy dialog. updateTabs and switchTab keep the icons, indicators and shown
 * child page in step with currentTab.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.allen.library.shape.ShapeRelativeLayout;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

import app.base.BaseLifecycleFragment;
import app.core.AppGlobals;
import app.component.AppComponent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.logging.LogUtils;
import app.fragment.FragmentDelegate;
import app.fragment.FragmentNavigator;
import app.fragment.FragmentSwitchAction;
import app.fragment.SupportBaseFragment;
import pay.PayUpdater;
import app.settings.AppSettings;
import app.startup.MainContentLoader;
import prefs.KeyValueStore;
import app.ui.recycler.RouteClickListener;
import dialog.PrivacyAgreeClickListener;
import dialog.MessageDialog;
import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.PrivacyInfo;
import jp.tortetor.app.mvp.ui.widget.SimpleRoundProgress;
import jp.tortetor.app.mvp.viewmodels.MainActivityViewModel;
import jp.tortetor.music.common.MusicServiceConnection;
import jp.tortetor.music.media.MusicService;
import org.simple.eventbus.Subscriber;

public class MainFragment extends BaseLifecycleFragment {
	public static final int DEFAULT_TAB = 0;
	/**
	 * Reset on clear_play_list and restored from saved state; isProgressShown reports it.
	 */
	public boolean hasNewData = false;
	/**
	 * Index of the shown tab: 0 selects homeIcon and 1 selects mineIcon in updateTabs. It is saved
	 * under cur_fragment_pos.
	 */
	public int currentTab = 0;
	public ImageView homeIcon;
	public ImageView mineIcon;
	public View homeIndicator;
	public View mineIndicator;
	public ImageView playIcon;
	public SimpleRoundProgress progressView;
	public RelativeLayout playBar;
	public ShapeRelativeLayout miniPlayerContainer;
	/**
	 * switchTab indexes this by tab position, so it needs an entry for every index that is passed
	 * in.
	 */
	public SupportBaseFragment[] fragments;
	public MainActivityViewModel viewModel;

	/**
	 * Called by the event bus for the clear_play_list tag, and the boolean is ignored. While
	 * progressView is null the views are not bound yet, so nothing is redrawn.
	 */
	@Subscriber(
			tag = "clear_play_list"
	)
	private void onClearPlayList(boolean b) {
		hasNewData = false;
		if (progressView != null) {
			Glide.with(playIcon)
					.load(R.drawable.icon_play)
					.apply(RequestOptions.circleCropTransform())
					.into(playIcon);
			progressView.setProgress(0);
		}
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// has_new_data is read back in onViewCreated, and the restored bundle is also handed to
		// MainContentLoader there.
		bundle.putInt("cur_fragment_pos", currentTab);
		bundle.putBoolean("has_new_data", hasNewData);

		LogUtils.logMainFragmentChecked(this,
				new LazyMessageSupplier(bundle, 1));
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);

		LogUtils.logMainFragmentChecked(this,
				new LazyMessageSupplier(bundle, 0));

		// A null bundle or a missing key leaves hasNewData as it was, which is false on first
		// creation.
		if (bundle != null && bundle.containsKey("has_new_data"))
			hasNewData = bundle.getBoolean("has_new_data");

		// The shared connection from getInstance receives the application context, not the
		// activity.
		final Context appContext = activity.getApplicationContext();
		final ComponentName mediaService = new ComponentName(appContext, MusicService.class);
		final MusicServiceConnection connection = MusicServiceConnection.getInstance(
				appContext, mediaService
		);
		final MainActivityViewModel.MainActivityViewModelFactory viewModelFactory = new MainActivityViewModel.MainActivityViewModelFactory(connection);

		// Scoped to this fragment, so the same view model is returned across view recreation, with
		// the factory supplying the connection.
		viewModel = new ViewModelProvider(this,
				viewModelFactory
		).get(MainActivityViewModel.class);

		// Bound to the view's lifecycle, so these observers are removed when the view is destroyed
		// and a recreated view does not stack duplicates.
		viewModel.isPlaying.observe(getViewLifecycleOwner(), new PlayerStateObserver(this, 0));
		viewModel.metadataEvent.observe(getViewLifecycleOwner(), new PlayerDataObserver(this, 0));
		viewModel.progress.observe(getViewLifecycleOwner(), new PlayerStateObserver(this, 1));
		viewModel.mobileDataPrompt.observe(getViewLifecycleOwner(), new PlayerDataObserver(this, 1));

		homeIcon = view.findViewById(R.id.main_tab_movie);
		mineIcon = view.findViewById(R.id.main_tab_list);
		homeIndicator = view.findViewById(R.id.main_tab_movie_divider);
		mineIndicator = view.findViewById(R.id.main_tab_list_divider);
		playIcon = view.findViewById(R.id.play_icon);
		progressView = view.findViewById(R.id.play_icon_progress);
		miniPlayerContainer = view.findViewById(R.id.mini_player_container);
		playBar = view.findViewById(R.id.playbar);

		homeIcon.setOnClickListener(new PlaySoundClickListener(this, 0));
		mineIcon.setOnClickListener(new ClickListener(this, 6));
		playIcon.setOnClickListener(new PlaySoundClickListener(this, 1));

		// Once the flag is stored, later views skip this block. A logged-out first pass still
		// stores it, so the cookie call is not retried after a later login.
		if (!KeyValueStore.getBoolean("is_cookie_checked", Boolean.FALSE)) {
			if (MiMiApplication.getCurrentUser() != null) {
				LogUtils.log("MainFragment",
						"ensureWebCookie"
				);
				PayUpdater.ensureWebCookie(
						KeyValueStore.getString("token"),
						AppGlobals.adIdManager.getAdId()
				);
			}
			KeyValueStore.put("is_cookie_checked", true);
		}

		final MainContentLoader loader = new MainContentLoader(this, bundle);
		final MMKV kv = AppSettings.mmkvHolder.getValue();
		// A nonzero stored privacy_modified_time loads with 2500 and shows no dialog; no MMKV
		// instance counts as 0.
		if ((kv != null ? kv.decodeLong("privacy_modified_time", 0L) : 0L) != 0L) {
			loader.load(2500);
		} else {
			final PrivacyInfo info = AppSettings.getPrivacyInfo();
			if (info == null) {
				// With no privacy info to show, loading goes ahead the same way as when the time
				// is already stored.
				loader.load(2500);
			} else {
				// Privacy dialog: decline and confirm buttons, then the link/confirm listener
				Context context = getContext();
				MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
				String title = info.getTitle();
				builder.content.titleView.setText(title);
				String content = info.getContent();
				builder.content.contentView.setText(content);
				MessageDialog.MessageDialogBuilder linkedBuilder = builder.setLinkedText(info.getMoreContentHtml());
				String contentForDecline = info.getContentForDecline();
				linkedBuilder.content.cancelButton.setOnClickListener(new RouteClickListener(linkedBuilder, contentForDecline, 2));
				String confirmContent = info.getContent();
				long modifiedTime = info.getModifiedTime();
				// Confirm receives the info's modified time and content, and decline receives the
				// decline text.
				linkedBuilder.content.okButton.setOnClickListener(new PrivacyAgreeClickListener(linkedBuilder, modifiedTime, confirmContent));
				// On confirm, the listener calls load(0) rather than 2500, with the loader passed
				// in as the MainTabHost callback.
				linkedBuilder.listener = new PrivacyDialogListener(this, loader);
				linkedBuilder.create();
			}
		}
	}

	/**
	 * The mini player's progress is shown once a track has arrived.
	 */
	public final boolean isProgressShown() {
		return hasNewData;
	}

	/**
	 * Positions 0 and 1 select exactly one tab; any other value deselects both and hides both
	 * indicators.
	 */
	public final void updateTabs(int position) {
		homeIcon.setSelected(position == 0);
		mineIcon.setSelected(position == 1);
		homeIndicator.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		mineIndicator.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Does nothing when show is already current. fragments[show] and fragments[hide] go to
	 * FragmentSwitchAction in that order, so fragments must cover both indexes. currentTab changes
	 * only after the switch is submitted.
	 */
	public final void switchTab(int show, int hide) {
		if (currentTab != show) {
			updateTabs(show);
			final SupportBaseFragment shown = fragments[show];
			final SupportBaseFragment hidden = fragments[hide];
			FragmentDelegate supportDelegate = this.delegate;
			FragmentNavigator fragmentNavigator = supportDelegate.navigator;
			final FragmentManager childFragmentManager = supportDelegate.fragment
					.getChildFragmentManager();
			// Fails fast if the delegate has no navigator, before any transaction is built.
			Objects.requireNonNull(fragmentNavigator);

			fragmentNavigator.execute(
					childFragmentManager,
					new FragmentSwitchAction(
							fragmentNavigator,
							childFragmentManager,
							shown,
							hidden
					)
			);
			currentTab = show;
		}
	}

	@Override
	public final void onCreated(@Nullable Bundle savedInstanceState) {
		super.onCreated(savedInstanceState);
	}

	@Override
	public final void onPageVisible() {
		super.onPageVisible();
	}

	@Override
	public final void onPageInvisible() {
		super.onPageInvisible();
	}

	@Override
	public final void setupComponent(@NonNull AppComponent appComponent) {
	}

	@Override
	public final void initViews(@Nullable Bundle bundle) {
		LogUtils.logMainFragmentChecked(this,
				new LazyMessageSupplier(bundle, 2));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_main;
	}

	public interface MainTabHost {
	}
}
