package rx;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;

/** Ties a request to its screen's lifecycle (RxLifecycleUtils.bindToLifecycle under the names the callers use). */
public final class RxTransformers {
    private RxTransformers() {
    }

    public static ObservableTransformer bindLifecycle(IView view) {
        return RxLifecycleUtils.bindToLifecycle(view);
    }

    public static ObservableTransformer bindToLifecycle(IView view) {
        return RxLifecycleUtils.bindToLifecycle(view);
    }

    public static ObservableTransformer bindToView(IView view) {
        return RxLifecycleUtils.bindToLifecycle(view);
    }
}
