package rx;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import app.base.BaseLifecycleFragment;
import io.reactivex.ObservableTransformer;

/** Ties a request to its screen's lifecycle: a fragment's stream ends when its view is destroyed. */
public final class RxTransformers {
    private RxTransformers() {
    }

    public static ObservableTransformer bindLifecycle(IView view) {
        if (view instanceof BaseLifecycleFragment) {
            return RxLifecycleAndroid.bindFragment(((BaseLifecycleFragment<?>) view).lifecycleSubject);
        }
        return upstream -> upstream;
    }

    public static ObservableTransformer bindToLifecycle(IView view) {
        return bindLifecycle(view);
    }

    public static ObservableTransformer bindToView(IView view) {
        return bindLifecycle(view);
    }
}
