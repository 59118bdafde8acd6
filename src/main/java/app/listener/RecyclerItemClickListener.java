package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.WalletFragment;
import app.ui.holder.WalletBinding;
import app.ui.recycler.WalletAdapter;
import jp.tortetor.app.mvp.model.entity.WalletItem;

/**
 * Item clicks of a list; kind 6: a coin item of the wallet becomes the selected item, the list
 * marks it and the price shows as "¥ %s".
 */
public final class RecyclerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final WalletFragment fragment;
    public final WalletBinding binding;
    public final int kind;

    public RecyclerItemClickListener(WalletFragment fragment, WalletBinding binding, int kind) {
        this.fragment = fragment;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WalletItem item = (WalletItem) adapter.data.get(position);
        fragment.selectedItem = item;
        ((WalletAdapter) adapter).selectedPosition = position;
        adapter.notifyDataSetChanged();
        binding.priceText.setText(String.format("¥ %s", item.getPrice()));
    }
}
