/*
 * Fills a MainFragment's tabs once, either at once or after a delay on the main thread. It writes
 * the fragment's fragments array, currentTab and tab state directly. A non-null fragments array
 * also marks the work as done. Tabs the child manager still holds are reused instead of being
 * added again.
 */
package app.startup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.fragment.FragmentManagers;
import app.fragment.SupportBaseFragment;
import app.ui.HomeFragment;
import app.ui.MainFragment;
import app.ui.MinePageFragment;
import app.util.DeepLinks;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.ui.activity.MainActivity;

/**
 * Fills MainFragment's tabs after start: HomeFragment and MinePageFragment go into its child
 * container (the ones restored from saved state are reused), the saved tab is shown, the launch
 * link is opened and the notification permission is asked for.
 */
public final class MainContentLoader implements MainFragment.MainTabHost {
    public final MainFragment fragment;
    public final Bundle savedInstanceState;

    public MainContentLoader(MainFragment fragment, Bundle savedInstanceState) {
        this.fragment = fragment;
        this.savedInstanceState = savedInstanceState;
    }

    /** Loads the tabs after delayMillis (0: now). */
    public void load(long delayMillis) {
        // A zero or negative delay loads synchronously on the calling thread. A positive delay
        // posts the load to the main looper.
        if (delayMillis <= 0) {
            loadNow();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::loadNow, delayMillis);
        }
    }

    private void loadNow() {
        // The fragment may have been removed while the post was waiting. A set fragments array
        // means the tabs already exist, so a second call changes nothing.
        if (!fragment.isAdded() || fragment.fragments != null) return;
        FragmentManager fm = fragment.getChildFragmentManager();
        // Without saved state, the first tab, position 0, is selected.
        int position = savedInstanceState != null ? savedInstanceState.getInt("cur_fragment_pos", 0) : 0;
        HomeFragment home = FragmentManagers.findFragment(fm, HomeFragment.class);
        MinePageFragment mine = FragmentManagers.findFragment(fm, MinePageFragment.class);
        // Both tabs must be found to be reused. Otherwise two new instances are loaded into
        // R.id.main_content, with the saved position shown.
        if (home == null || mine == null) {
            fragment.fragments = new SupportBaseFragment[]{new HomeFragment(), new MinePageFragment()};
            fragment.delegate.navigator.loadMultiple(fm, R.id.main_content, position, fragment.fragments);
        } else {
            fragment.fragments = new SupportBaseFragment[]{home, mine};
        }
        fragment.currentTab = position;
        fragment.updateTabs(position);
        String url = fragment.getArguments() != null ? fragment.getArguments().getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            // Only a non-empty url argument is opened, and only after the tabs are in place.
            DeepLinks.handleDeepLinkString(fragment.activity, url);
        }
        // The notification request is made only when the host activity is a MainActivity.
        if (fragment.activity instanceof MainActivity) {
            ((MainActivity) fragment.activity).requestNotificationPermission();
        }
    }
}
