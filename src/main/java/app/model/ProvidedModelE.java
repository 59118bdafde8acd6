/*
 * One shared instance, returned by both instance and current, that, once registered as lifecycle
 * callbacks, remembers the most recently resumed activity. The reference survives pause and stop
 * and is cleared only when that same activity is destroyed, so getCurrentActivity can return a
 * paused activity or null.
 */
package app.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app manager: tracks the resumed activity.
 */
public final class ProvidedModelE implements Application.ActivityLifecycleCallbacks {
    private static final ProvidedModelE INSTANCE = new ProvidedModelE();
    /**
     * Public and writable, so code outside this class can also set it.
     */
    public Activity activity;

    public static ProvidedModelE instance() {
        return INSTANCE;
    }

    public static ProvidedModelE current() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public void onActivityResumed(Activity a) {
        activity = a;
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        // The identity check keeps a newer activity: A resumed, then B resumed, then A destroyed
        // leaves B in place.
        if (activity == a) activity = null;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
