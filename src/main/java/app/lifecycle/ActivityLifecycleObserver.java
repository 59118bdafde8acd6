/*
 * Turns activity lifecycle callbacks into ActivityEvent values pushed onto the subject of each
 * activity that implements ActivityLifecycleProvider; other activities are ignored. On creation it
 * also takes a fragment observer from the callbacks provider and registers it on a
 * FragmentActivity's support fragment manager, so that activity's fragments report their events
 * through the same kind of subject.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.Subject;
import javax.inject.Provider;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Must be assigned before the first created activity that is both a provider and a
     * FragmentActivity. get is called once for each such activity.
     */
    public Provider<FragmentLifecycleObserver> callbacks;

    @Override
    public final void onActivityPaused(final Activity activity) {
        if (activity instanceof ActivityLifecycleProvider) {
            getActivitySubject(activity).onNext(ActivityEvent.PAUSE);
        }
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        if (activity instanceof ActivityLifecycleProvider) {
            getActivitySubject(activity).onNext(ActivityEvent.RESUME);
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        if (activity instanceof ActivityLifecycleProvider) {
            getActivitySubject(activity).onNext(ActivityEvent.START);
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        if (activity instanceof ActivityLifecycleProvider) {
            getActivitySubject(activity).onNext(ActivityEvent.STOP);
        }
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        if (activity instanceof ActivityLifecycleProvider) {
            getActivitySubject(activity).onNext(ActivityEvent.DESTROY);
        }
    }

    /**
     * No event is emitted for state saving, so subjects see only the six lifecycle transitions.
     */
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        if (activity instanceof ActivityLifecycleProvider) {
            getActivitySubject(activity).onNext(ActivityEvent.CREATE);
            // Passing true also reports events for fragments nested inside other fragments.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(callbacks.get(), true);
            }
        }
    }

    /**
     * Callers check instanceof first, because the cast fails for any other activity.
     */
    public final Subject<ActivityEvent> getActivitySubject(final Activity activity) {
        return ((ActivityLifecycleProvider) activity).getSubject();
    }
}
