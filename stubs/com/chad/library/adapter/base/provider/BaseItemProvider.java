// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by the registries:
// one row kind of a multi-type adapter (its view type, layout and binding).
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public Context context;
    public List<T> data;

    public abstract int getItemType();

    public abstract int getLayoutId();

    public abstract void convert(V helper, Object item);

    /** A tap on the row of {@code item}. */
    public void onItemClick(Object item) {
    }
}
