// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by the registries:
// an adapter whose rows are bound by the provider registered for their view type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;
    protected SparseArray<BaseItemProvider> mItemProviders;

    /** The view type of a row's item. */
    public static class ViewTypeDelegate<T> extends MultiTypeDelegate<T> {
        private final MultipleItemRvAdapter<T, ?> adapter;

        public ViewTypeDelegate(MultipleItemRvAdapter<T, ?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemType(T item) {
            return adapter.getViewType(item);
        }
    }

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T item);

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item) {
        // The provider gets only the item here; the library's convert also passes the row position
        // less the header count and wires the provider's click handling there.
        BaseItemProvider provider = mItemProviders.get(helper.getItemViewType());
        provider.context = helper.itemView.getContext();
        provider.convert(helper, item);
    }

    @Override
    protected void dispatchItemClick(View view, int position) {
        T item = getItem(position);
        BaseItemProvider provider = item == null ? null : mItemProviders.get(getViewType(item));
        if (provider != null) {
            provider.context = view.getContext();
            provider.onItemClick(item);
        }
        super.dispatchItemClick(view, position);
    }
}
