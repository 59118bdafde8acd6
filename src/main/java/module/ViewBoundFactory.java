package module;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a helper bound to the screen's view; the index picks it (5: RxPermissions of the activity). */
public final class ViewBoundFactory implements Factory<Object> {
    public final Provider<?> viewProvider;
    public final int index;

    public ViewBoundFactory(Provider<?> viewProvider, int index) {
        this.viewProvider = viewProvider;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 5:
                return new RxPermissions((FragmentActivity) viewProvider.get());
            default:
                throw new IllegalArgumentException("No object for index " + index);
        }
    }
}
