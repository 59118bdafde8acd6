/*
 * Shows a mixed message list in which each ListItem's type selects one of three registered
 * providers, for comment messages, system messages and user notices. The constructor registers the
 * providers and hands each one the adapter's data list. It also records every provider's layout in
 * the type delegate under that provider's view type, so rows of each type can be inflated.
 */
package app.ui.recycler;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.chad.library.adapter.base.util.ProviderDelegate;

import item.ListItem;
import app.message.ui.CommentMessageAdapter;
import app.message.ui.SystemMessageAdapter;
import app.message.ui.UserNoticeAdapter;

/**
 * 多种类型 Item
 * {@link BaseItemProvider}
 */
public final class MultiItemAdapter extends MultipleItemRvAdapter<ListItem, BaseViewHolder> {
    
    public MultiItemAdapter(List<ListItem> dataList) {
        super(dataList);
        // The delegate must exist before any provider is registered, and the type delegate is set
        // up right after so the loop below can write into it.
        ProviderDelegate delegate = mProviderDelegate = new ProviderDelegate();
        multiTypeDelegate = new ViewTypeDelegate<>(this);
        delegate.registerProvider(new CommentMessageAdapter());
        mProviderDelegate.registerProvider(new SystemMessageAdapter());
        mProviderDelegate.registerProvider(new UserNoticeAdapter());
        mItemProviders = mProviderDelegate.getItemProviders();
        for (int i = 0; i < mItemProviders.size(); i++) {
            // keyAt gives the view type each provider was registered under, and the same key maps
            // to the provider and, below, to its layout.
            int key = mItemProviders.keyAt(i);
            BaseItemProvider provider = mItemProviders.get(key);
            // Each provider gets the adapter's own list reference, so providers see the same rows
            // the adapter shows.
            provider.data = data;
            
            MultiTypeDelegate<ListItem> typeDelegate = multiTypeDelegate;
            int layout = provider.getLayoutId();
            // The layout map is created on first use and reused on later iterations.
            if (typeDelegate.layouts == null) {
                typeDelegate.layouts = new SparseIntArray();
            }
            typeDelegate.layouts.put(key, layout);
        }
    }
    
    @Override
    protected int getViewType(ListItem item) {
        // The returned value must equal a registered provider key, because it is looked up in the
        // layouts map and the provider list.
        return item.getItemType();
    }
}
