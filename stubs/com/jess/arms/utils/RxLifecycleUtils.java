// Stands in for MVPArms' RxLifecycleUtils (com.jess.arms.utils), which no registry serves: binds a
// stream to a fragment's lifecycle through RxLifecycle's Android bindings, so it ends at the
// lifecycle event that matches the one it was bound in (for example DESTROY_VIEW after CREATE_VIEW).
package com.jess.arms.utils;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import app.lifecycle.LifecycleSubjectProvider;
import io.reactivex.Observable;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /** The view's lifecycle subject; a view without one gives a transformer that passes all. */
    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindToLifecycle(Object view) {
        if (view instanceof LifecycleSubjectProvider) {
            return bindLifecycle(((LifecycleSubjectProvider<FragmentEvent>) view).getSubject());
        }
        return bindLifecycle(Observable.<FragmentEvent>never());
    }

    public static <T> LifecycleTransformer<T> bindLifecycle(Observable<FragmentEvent> lifecycle) {
        return RxLifecycleAndroid.bindFragment(lifecycle);
    }
}
