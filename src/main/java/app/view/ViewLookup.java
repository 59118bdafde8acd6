package app.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a descendant view by id, as generated view bindings do: the direct children first, then
 * each child's own descendants.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChild(View root, int id) {
        return findChildViewById(root, id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
