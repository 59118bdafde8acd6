package app.delegate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.simple.eventbus.EventBus;

import app.core.AppGlobals;

/**
 * For each IActivity: registers it with the event bus (when it uses one) and injects its
 * dependencies when it is created, inside its super.onCreate; unregisters it when destroyed.
 */
public final class ActivityDelegateCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof IActivity) {
            IActivity iActivity = (IActivity) activity;
            if (iActivity.isUseEventBus()) EventBus.getDefault().register(activity);
            iActivity.injectComponent(AppGlobals.instance);
            iActivity.initData();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof IActivity) EventBus.getDefault().unregister(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
