/*
 * Base activity that sets the main layout with a transparent status bar and opens MainFragment
 * when none is present, passing along the link from a VIEW intent. In debug builds it swaps plain
 * LinearLayout, RelativeLayout and FrameLayout tags for auto-layout variants. It holds a
 * BehaviorSubject of ActivityEvent exposed through getSubject, a presenter destroyed in onDestroy,
 * and a lazily fetched activity cache. onCreate casts itself to MainActivity, so the instance must
 * be a MainActivity.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.FragmentHelper;
import app.fragment.FragmentHost;
import app.fragment.FragmentNavigator;
import app.fragment.NavigationTask;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.ui.activity.MainActivity;

import app.config.DebugConfig;
import app.lifecycle.ActivityLifecycleProvider;
import app.ui.MainFragment;

import app.delegate.IActivity;

import app.cache.Cache;
import app.cache.CacheType;

import app.integration.AutoLayoutConfig;
import app.integration.CacheManager;

public abstract class BaseLifecycleActivity<P extends com.jess.arms.mvp.IPresenter> extends FragmentHost
	implements IActivity, ActivityLifecycleProvider {
	/**
	 * A BehaviorSubject replays its latest event to each new subscriber; this one is handed out
	 * through getSubject.
	 */
	public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
	public P presenter;
	public Cache cache;

	static {
		// 初始化 AppCompat 的静态设置
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Lets the window draw the bar backgrounds, with a transparent status bar and a translucent
	 * navigation bar. Each direct ViewGroup child of the content frame then fits system windows,
	 * so its content is padded clear of the bars instead of drawn under them.
	 */
	public void setTransparentStatusBar() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		ViewGroup contentLayout = findViewById(android.R.id.content);
		int childCount = contentLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = contentLayout.getChildAt(i);
			if (childAt instanceof ViewGroup) {
				((ViewGroup) childAt).setFitsSystemWindows(true);
				((ViewGroup) childAt).setClipToPadding(true);
			}
		}
	}

	/**
	 * Synchronized lazy initialisation: the first call fetches the ACTIVITY-type cache from
	 * CacheManager, and later calls return that same instance.
	 */
	@Override public final synchronized Cache<String, Object> getCache() {
		if (cache == null) {
			cache = CacheManager.get(this).getCache().get(CacheType.ACTIVITY);
		}
		return this.cache;
	}

	@Override
	public final boolean isUseEventBus() {
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflation failures are rethrown. Any other exception is printed, and onCreate carries on
		// to set up the fragment.
		try {
			setContentView(R.layout.activity_main);
		} catch (Exception e) {
			if (e instanceof InflateException) {
				throw e;
			}
			e.printStackTrace();
		}
		// 处理 VIEW 意图中的链接，并在没有 MainFragment 时加载它
		MainActivity activity = (MainActivity) this;
		// While this activity is in front, the volume keys adjust the music stream.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Intent intent = activity.getIntent();
		// Intrinsics.areEqual accepts null, so a missing intent or a non-VIEW action leaves url
		// unchanged.
		if (Intrinsics.areEqual("android.intent.action.VIEW", intent != null ? intent.getAction() : null)) {
			activity.url = activity.getIntent().getDataString();
		}
		// If a MainFragment is already present, nothing is enqueued, so a second copy is not
		// added.
		if (activity.findFragment(MainFragment.class) == null) {
			String url = activity.url;
			Bundle args = new Bundle();
			args.putString("url", url);
			MainFragment fragment = new MainFragment();
			fragment.setArguments(args);
			FragmentHelper helper = activity.fragmentHelper;
			FragmentNavigator navigator = helper.navigator;
			FragmentManager manager = helper.getFragmentManager();
			// The fragment is queued through the helper's navigator on its fragment manager rather
			// than committed here. Its url argument is null when no VIEW link was received.
			navigator.enqueue(manager, new NavigationTask(navigator, fragment, manager));
		}
	}

	@Override
	public final View onCreateView(String name, Context context, AttributeSet attrs) {
		// Layout substitution happens only when DebugConfig.isDebug is true; otherwise the default
		// inflation runs.
		boolean isAutoLayout = DebugConfig.isDebug;
		View view = null;
		if (isAutoLayout) {
			// -1 未检查，0 缺少 design_width/design_height，1 已配置
			if (AutoLayoutConfig.designMetaState == -1) {
				// The state is static, so the meta-data is read at most once per process. It
				// starts optimistically at 1 and drops to 0 if either key is absent or the package
				// lookup fails.
				AutoLayoutConfig.designMetaState = 1;
				PackageManager packageManager = context.getPackageManager();
				try {
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
					if (applicationInfo != null) {
						BaseBundle metaData = applicationInfo.metaData;
						if (metaData == null || !metaData.containsKey("design_width")
							|| !applicationInfo.metaData.containsKey("design_height")) {
							AutoLayoutConfig.designMetaState = 0;
						}
					} else {
						AutoLayoutConfig.designMetaState = 0;
					}
				} catch (PackageManager.NameNotFoundException e) {
					AutoLayoutConfig.designMetaState = 0;
				}
			}
			// Only the three listed tag names are replaced. Other names, or a state of 0, leave
			// view null.
			if (AutoLayoutConfig.designMetaState != 0) {
				switch (name) {
				case "LinearLayout":
					view = new AutoLinearLayout(context, attrs);
					break;
				case "RelativeLayout":
					view = new AutoRelativeLayout(context, attrs);
					break;
				case "FrameLayout":
					view = new AutoFrameLayout(context, attrs);
					break;
				default:
					break;
				}
			}
		}
		// A null view falls back to the normal AppCompat and platform inflation.
		return view == null ? super.onCreateView(name, context, attrs) : view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The presenter is destroyed after the superclass call and then cleared, so the activity
		// no longer holds it.
		if (this.presenter != null) this.presenter.onDestroy();
		this.presenter = null;
	}

	@Override
	public final void setContentView(int layoutResID) {
		// Every layout set through this method also gets the transparent status bar treatment.
		super.setContentView(layoutResID);
		setTransparentStatusBar();
	}

	@Override
	public final Subject<ActivityEvent> getSubject() {
		return this.lifecycleSubject;
	}

	@Override
	public final void initData() {
	}
}
