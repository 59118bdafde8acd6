/*
 * Mirrors fragment manager callbacks as FragmentEvent values onto the subject of each fragment
 * implementing FragmentLifecycleProvider, skipping all other fragments. Each override is a type
 * check followed by one onNext with the matching event, so a fragment's subject sees ATTACH,
 * CREATE, CREATE_VIEW, START, RESUME and their counterparts in the order the fragment manager
 * calls back. Callbacks not overridden here, such as pre-attach or saved-state, keep the base
 * class's empty behavior and emit nothing.
 */
package app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.Subject;

public final class FragmentLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public final void onFragmentAttached(final FragmentManager fm, final Fragment fragment,
                                         final Context context) {
        if (fragment instanceof FragmentLifecycleProvider) {
            // Emitted once the fragment is attached to its host context. The manager and context
            // arguments are not used.
            getFragmentSubject(fragment).onNext(FragmentEvent.ATTACH);
        }
    }

    @Override
    public final void onFragmentCreated(final FragmentManager fm,
                                        final Fragment fragment,
                                        final Bundle savedInstanceState) {
        if (fragment instanceof FragmentLifecycleProvider) {
            // CREATE follows the fragment's own creation, before its view exists.
            getFragmentSubject(fragment).onNext(FragmentEvent.CREATE);
        }
    }

    @Override
    public final void onFragmentViewCreated(final FragmentManager fm,
                                            final Fragment fragment,
                                            final View v,
                                            final Bundle savedInstanceState) {
        if (fragment instanceof FragmentLifecycleProvider) {
            // Only fires for fragments that create a view, so a view-less fragment never emits
            // CREATE_VIEW.
            getFragmentSubject(fragment).onNext(FragmentEvent.CREATE_VIEW);
        }
    }

    @Override
    public final void onFragmentStarted(final FragmentManager fm, final Fragment fragment) {
        if (fragment instanceof FragmentLifecycleProvider) {
            getFragmentSubject(fragment).onNext(FragmentEvent.START);
        }
    }

    @Override
    public final void onFragmentResumed(final FragmentManager fm, final Fragment fragment) {
        if (fragment instanceof FragmentLifecycleProvider) {
            getFragmentSubject(fragment).onNext(FragmentEvent.RESUME);
        }
    }

    @Override
    public final void onFragmentPaused(final FragmentManager fm, final Fragment fragment) {
        if (fragment instanceof FragmentLifecycleProvider) {
            getFragmentSubject(fragment).onNext(FragmentEvent.PAUSE);
        }
    }

    @Override
    public final void onFragmentStopped(final FragmentManager fm, final Fragment fragment) {
        if (fragment instanceof FragmentLifecycleProvider) {
            getFragmentSubject(fragment).onNext(FragmentEvent.STOP);
        }
    }

    @Override
    public final void onFragmentViewDestroyed(final FragmentManager fm, final Fragment fragment) {
        if (fragment instanceof FragmentLifecycleProvider) {
            // Sent when the view is torn down, which can happen while the fragment itself stays
            // created.
            getFragmentSubject(fragment).onNext(FragmentEvent.DESTROY_VIEW);
        }
    }

    @Override
    public final void onFragmentDestroyed(final FragmentManager fm, final Fragment fragment) {
        if (fragment instanceof FragmentLifecycleProvider) {
            getFragmentSubject(fragment).onNext(FragmentEvent.DESTROY);
        }
    }

    @Override
    public final void onFragmentDetached(final FragmentManager fm, final Fragment fragment) {
        if (fragment instanceof FragmentLifecycleProvider) {
            // DETACH is the last event a fragment's subject receives from this observer.
            getFragmentSubject(fragment).onNext(FragmentEvent.DETACH);
        }
    }

    /**
     * Callers check instanceof first, because the cast fails for any other fragment.
     */
    public final Subject<FragmentEvent> getFragmentSubject(final Fragment fragment) {
        return ((FragmentLifecycleProvider) fragment).getSubject();
    }
}
