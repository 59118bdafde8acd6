/*
 * Base fragment that binds itself to its host on attach, using the FragmentHost's shared navigator
 * when there is one, and runs its navigation through that navigator on its parent fragment
 * manager. A single visible flag, changed only in dispatchVisible, is fed by resume, pause and
 * hidden changes and passes on to resumed, shown children; parentVisible lets a parent hold its
 * children back. Back presses reach the top child first, and only then does this fragment pop its
 * own manager's back stack.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.simple.eventbus.EventBus;

import app.component.AppComponent;
import app.core.AppGlobals;
import app.delegate.IFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The base of every screen fragment (Fragmentation's SupportFragment; also imported from
 * app.navigation, navigation, app.support and jp.tortetor.app.support). Hooks, in order: onCreate
 * registers with the event bus and runs the inject hooks; after the view is created the set-up
 * hooks run; the first time the fragment is shown the lazy-init hooks run; the visible/invisible
 * hooks follow resume, pause and show/hide; onDestroy unregisters.
 */
public class SupportBaseFragment extends Fragment {
    /**
     * This field and the next four all alias the same activity; they are set in onAttach and are
     * null before then.
     */
    public FragmentActivity activity;
    public FragmentActivity _mActivity;
    public FragmentActivity mActivity;
    public FragmentActivity host;
    public FragmentActivity context;
    /**
     * Rebuilt on every attach around the navigator chosen there.
     */
    public FragmentDelegate delegate;
    /**
     * Read by the navigator when this fragment is the one being started; null means no custom
     * animations.
     */
    public FragmentAnimator fragmentAnimator;
    /**
     * The last state passed to dispatchVisible; it starts false.
     */
    private boolean visible;
    /**
     * Set once and never reset, so the lazy hooks run at most once per instance.
     */
    private boolean lazyInitDone;
    /**
     * The onCreate bundle, kept for the lazy hooks; null on a fresh creation.
     */
    private Bundle savedState;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The cast throws ClassCastException if the context is not a FragmentActivity.
        FragmentActivity a = (FragmentActivity) ctx;
        activity = _mActivity = mActivity = host = context = a;
        // Outside a FragmentHost a private navigator is made; FragmentNavigator holds no state, so
        // it acts the same as the host's on whatever manager it is given.
        FragmentNavigator navigator = a instanceof FragmentHost ? ((FragmentHost) a).navigator : new FragmentNavigator();
        delegate = new FragmentDelegate(navigator, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Registers only for IFragment implementations whose isUseEventBus returns true.
        if (this instanceof IFragment && ((IFragment) this).isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        // The same component goes to all five inject hooks in this fixed order.
        AppComponent component = AppGlobals.instance;
        injectDependencies(component);
        setupComponent(component);
        setupFragmentComponent(component);
        injectComponent(component);
        setupDependencies(component);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These hooks run once the activity is created, in this order; restoreState comes last,
        // after the views and data are set up.
        onCreated(savedInstanceState);
        initViews(savedInstanceState);
        initView(savedInstanceState);
        setupViews(savedInstanceState);
        initData(savedInstanceState);
        onPrepare(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Becomes visible only when shown and the parent is visible; a child under an invisible
        // parent waits for the parent's cascade.
        if (!isHidden() && parentVisible()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always switches visibility off; dispatchVisible ignores the call when it is
        // already off.
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes count only while resumed; a change before resume is caught by onResume's
        // isHidden check.
        if (isResumed()) dispatchVisible(!hidden && parentVisible());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        // No parent, or a parent that is not a SupportBaseFragment, counts as visible.
        return !(parent instanceof SupportBaseFragment) || ((SupportBaseFragment) parent).visible;
    }

    /** Turns the visible hooks on or off here and in the shown child fragments. */
    void dispatchVisible(boolean nowVisible) {
        // The early return makes repeated calls do nothing, so hooks never fire twice in a row and
        // children get no duplicate cascade.
        if (visible == nowVisible) return;
        visible = nowVisible;
        if (nowVisible) {
            // Example: the first show runs the lazy and visible hooks, a hide runs the invisible
            // hooks, and a later show runs only the visible hooks.
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
                onLazyInit(savedState);
            }
            onSupportVisible();
            onVisible();
            onPageVisible();
            onResumed();
            refreshOnResume();
        } else {
            onSupportInvisible();
            onInvisible();
            onPageInvisible();
        }
        // The child manager is touched only while the fragment is added.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                // Hidden or unresumed children keep their own state and pick it up later through
                // onResume or onHiddenChanged.
                if (child instanceof SupportBaseFragment && !child.isHidden() && child.isResumed()) {
                    ((SupportBaseFragment) child).dispatchVisible(nowVisible);
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return visible;
    }

    /** Back goes to the shown child first, then to this fragment's onBackPressedSupport. */
    boolean dispatchBackPressed() {
        if (isAdded()) {
            // The recursion lets the deepest shown child answer first; a true result anywhere
            // stops the chain.
            SupportBaseFragment child = FragmentManagers.findTopFragment(getChildFragmentManager(), 0);
            if (child != null && child.dispatchBackPressed()) return true;
        }
        return onBackPressedSupport();
    }

    /** Back (the system's or a header arrow's): goes back a screen; true when there was one. */
    public boolean onBackPressedSupport() {
        // False when this fragment's manager has no back-stack entries, which leaves the back
        // press to the parent fragment or to FragmentHost.
        if (getParentFragmentManager().getBackStackEntryCount() == 0) return false;
        pop();
        return true;
    }

    public void setFragmentAnimator(FragmentAnimator animator) {
        this.fragmentAnimator = animator;
    }

    /** Puts the fragment over this one. */
    public void start(SupportBaseFragment to) {
        // The new fragment goes into this fragment's container, or into the host container when
        // this id is 0; this fragment is hidden, and the change is put on the back stack under the
        // new fragment's class name.
        delegate.navigator.start(getParentFragmentManager(), this, to);
    }

    public void pop() {
        delegate.navigator.pop(getParentFragmentManager());
    }

    public void popTo(Class<?> target, boolean inclusive) {
        delegate.navigator.popTo(getParentFragmentManager(), target, inclusive);
    }

    /**
     * Only pops back to target; it adds no new fragment.
     */
    public void startFragment(Class<?> target, boolean inclusive) {
        popTo(target, inclusive);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when there is no input method manager or no view.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        // Prefers the activity's focused view and falls back to this fragment's root view.
        View focus = activity == null ? null : activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : getView());
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * The activity set in onAttach; null before attach.
     */
    public Activity getHostActivity() {
        return activity;
    }

    // Hooks; subclasses override the ones they use.
    public void injectDependencies(AppComponent appComponent) {
    }

    public void setupComponent(AppComponent appComponent) {
    }

    public void setupFragmentComponent(AppComponent appComponent) {
    }

    public void injectComponent(AppComponent appComponent) {
    }

    public void setupDependencies(AppComponent appComponent) {
    }

    /**
     * The view-phase hooks below receive the bundle given to onActivityCreated.
     */
    public void onCreated(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void setupViews(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void onPrepare(@Nullable Bundle savedInstanceState) {
    }

    public void restoreState(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Both lazy hooks receive the bundle saved from onCreate, not the one from onActivityCreated.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onLazyInit(@Nullable Bundle savedInstanceState) {
    }

    /**
     * The visible hooks run in declared order on each change from invisible to visible, and the
     * invisible hooks on each change back.
     */
    public void onSupportVisible() {
    }

    public void onVisible() {
    }

    public void onPageVisible() {
    }

    public void onResumed() {
    }

    public void refreshOnResume() {
    }

    public void onSupportInvisible() {
    }

    public void onInvisible() {
    }

    public void onPageInvisible() {
    }

    public void releaseResources() {
    }
}
