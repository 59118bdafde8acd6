// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by the registries:
// picks a row's view type and the layout of each view type.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {
    /** view type -> layout */
    public SparseIntArray layouts;

    public abstract int getItemType(T item);

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
