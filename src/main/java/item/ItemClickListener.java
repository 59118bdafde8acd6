/*
 * The adapter's item at the tapped position decides the path. A null item is ignored. A zero price
 * switches the dialog to its custom panel. Any other price updates the fragment's selection, the
 * adapter's highlight and the summary text.
 */
package item;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dialog.RewardDialogFragment;
import jp.tortetor.app.mvp.model.entity.RewardPriceModel;

/**
 * A reward price tapped (kind 18, owner RewardDialogFragment): price 0 swaps the price list for the
 * custom amount input and opens the keyboard; any other price becomes the selection.
 */
public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RewardDialogFragment owner;
    public final int kind;

    public ItemClickListener(RewardDialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RewardDialogFragment fragment = owner;
        RewardPriceModel.RewardPrice price = (RewardPriceModel.RewardPrice) adapter.getItem(position);
        if (price == null) {
            return;
        }
        // A price of 0 marks the custom-amount entry, not a real price.
        if (price.getPrice() == 0) {
            fragment.pricePanel.setVisibility(View.GONE);
            fragment.customPanel.setVisibility(View.VISIBLE);
            // The input is focused first, because the keyboard is shown for the focused view.
            fragment.amountInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.amountInput, 0);
        } else {
            // The selection and the highlighted index change together, so the list and the summary
            // agree.
            fragment.selectedPrice = price;
            fragment.adapter.setSelectedIndex(position);
            // The price is formatted into a string resource as HTML, then rendered as styled text.
            fragment.selectedPriceView.setText(Html.fromHtml(String.format(
                    fragment.getString(2131755008), String.valueOf(price.getPrice()))));
        }
    }
}
