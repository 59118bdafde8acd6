package rx;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import app.base.BaseLifecycleFragment;
import io.reactivex.ObservableTransformer;

/** Ties a request to its screen's lifecycle: a fragment's stream ends when its view is destroyed. */
public final class RxTransformers {
    private RxTransformers() {
    }

    public static <T> ObservableTransformer<T, T> bindLifecycle(IView view) {
        if (view instanceof BaseLifecycleFragment) {
            return RxLifecycleAndroid.<T>bindFragment(((BaseLifecycleFragment<?>) view).lifecycleSubject)::apply;
        }
        return upstream -> upstream;
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        return bindLifecycle(view);
    }

    public static <T> ObservableTransformer<T, T> bindToView(IView view) {
        return bindLifecycle(view);
    }
}
