/*
 * Base activity that owns one FragmentNavigator, shared by its FragmentHelper and HostDelegate
 * and, through onAttach, by every SupportBaseFragment it hosts. Subclasses hook in through
 * onSetupListeners, run in each onCreate after the super call, and through onHide. A back press
 * goes first to the top fragment and its children, then to the back stack, and last to the
 * platform.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import jp.tortetor.app.R;

/**
 * The fragment-hosting activity (Fragmentation's SupportActivity): fragments live in R.id.container;
 * back asks the top fragment first, then pops.
 */
public abstract class FragmentHost extends AppCompatActivity {
    public static final int CONTAINER_ID = R.id.container;

    /**
     * Field initializers run in textual order, so navigator must stay above the two fields that
     * take it; declared below them, they would receive null.
     */
    public final FragmentNavigator navigator = new FragmentNavigator();
    public final FragmentHelper fragmentHelper = new FragmentHelper(this, navigator);
    public final HostDelegate delegate = new HostDelegate(this, navigator);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetupListeners();
    }

    public <T extends Fragment> T findFragment(Class<T> type) {
        return FragmentManagers.findFragment(getSupportFragmentManager(), type);
    }

    @Override
    public void onBackPressed() {
        // Container id 0 means fragments in any container of this manager can be the top one.
        SupportBaseFragment top = FragmentManagers.findTopFragment(getSupportFragmentManager(), 0);
        if (top != null && top.dispatchBackPressed()) return;
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            navigator.pop(getSupportFragmentManager());
        } else {
            // onHide runs only when the back stack is empty, just before the platform's default
            // back handling.
            onHide();
            super.onBackPressed();
        }
    }

    public void onSetupListeners() {
    }

    /** Called when back leaves the last fragment. */
    public void onHide() {
    }

    public Activity getHostActivity() {
        return this;
    }
}
