/*
 * For type 12 only, builds a new centred TextView with the drama-list empty string on each get;
 * the provider must supply a Fragment, whose activity becomes the view's context.
 */
package app.module;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.tortetor.app.R;

/**
 * Index 12: the drama lists' empty view, a centred text on the view's activity.
 */
public final class ContextModuleFactory implements Factory {
    public final Provider viewProvider;
    public final int type;

    public ContextModuleFactory(Provider viewProvider, int type) {
        this.viewProvider = viewProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type == 12) {
            // The cast throws ClassCastException if the provider yields something other than a
            // Fragment.
            TextView empty = new TextView(((Fragment) viewProvider.get()).getActivity());
            empty.setGravity(Gravity.CENTER);
            empty.setText(R.string.drama_list_empty);
            return empty;
        }
        // Any other type fails here, on get, not at construction.
        throw new IllegalArgumentException("type " + type);
    }
}
