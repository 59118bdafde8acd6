package app.rx;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import app.lifecycle.LifecycleSubjectProvider;
import io.reactivex.subjects.Subject;

/**
 * Binds a request to the lifecycle of the view that shows its result: it ends when the fragment
 * or activity behind the view reaches its matching closing event.
 */
public final class LifecycleTransformers {
    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        if (view instanceof LifecycleSubjectProvider) {
            Subject<?> subject = ((LifecycleSubjectProvider<?>) view).getSubject();
            if (view instanceof app.lifecycle.FragmentLifecycleProvider) {
                return RxLifecycleAndroid.bindFragment((Subject<FragmentEvent>) subject);
            }
            return RxLifecycleAndroid.bindActivity((Subject<ActivityEvent>) subject);
        }
        throw new IllegalArgumentException("view isn't lifecycle-bound");
    }
}
