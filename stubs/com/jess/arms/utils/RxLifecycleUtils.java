// Stands in for MVPArms' RxLifecycleUtils (com.jess.arms), which no registry serves: binds a chain
// to the lifecycle of the view that shows its result (a fragment or activity with a lifecycle
// subject), so it is disposed when that view is destroyed.
package com.jess.arms.utils;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import app.lifecycle.ActivityLifecycleProvider;
import app.lifecycle.FragmentLifecycleProvider;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        LifecycleTransformer transformer;
        if (view instanceof FragmentLifecycleProvider) {
            transformer = RxLifecycleAndroid.bindFragment(((FragmentLifecycleProvider) view).getSubject());
        } else if (view instanceof ActivityLifecycleProvider) {
            transformer = RxLifecycleAndroid.bindActivity(((ActivityLifecycleProvider) view).getSubject());
        } else {
            return upstream -> upstream;
        }
        return (ObservableTransformer<T, T>) transformer;
    }

    /** A fragment's lifecycle (a fragment that is no IView). */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(FragmentLifecycleProvider fragment) {
        return bindLifecycle(fragment.getSubject());
    }

    /** A fragment's lifecycle events: the chain ends at the event matching the one it began in. */
    public static <T> LifecycleTransformer<T> bindLifecycle(Observable<FragmentEvent> lifecycle) {
        return RxLifecycleAndroid.bindFragment(lifecycle);
    }
}
