package app.listener;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.recycler.OptionAdapter;
import dialog.RewardDialogFragment;
import jp.tortetor.app.mvp.model.entity.RewardPriceModel;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardLayout;
import model.OptionItem;

/**
 * Small listeners picked by kind; the owner's type follows the kind:
 * 9, 10, 11 a header's back arrow on a fragment (About, AccountSecurity, ChangeUserName): back;
 * 17 a report reason tapped in the report dialog (owner OptionAdapter): it becomes the selection;
 * 18 a reward price tapped (owner RewardDialogFragment): price 0 opens the custom amount input,
 * any other price becomes the selection;
 * 19 the keyboard of a KeyboardDialog (owner) went away: the dialog closes.
 */
public final class ItemClickListener implements SuperTextView.OnLeftIconClickListener,
        BaseQuickAdapter.OnItemClickListener, KeyboardLayout.KeyboardListener {
    public final Object owner;
    public final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLeftIconClick() {
        ((Fragment) owner).requireActivity().onBackPressed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (kind) {
            case 17: {
                OptionAdapter options = (OptionAdapter) owner;
                options.selectedValue = ((OptionItem) options.getItem(position)).value;
                options.notifyDataSetChanged();
                break;
            }
            case 18: {
                RewardDialogFragment fragment = (RewardDialogFragment) owner;
                RewardPriceModel.RewardPrice price = (RewardPriceModel.RewardPrice) adapter.getItem(position);
                if (price == null) {
                    return;
                }
                if (price.getPrice() == 0) {
                    fragment.contentLayout.setVisibility(View.GONE);
                    fragment.progressLayout.setVisibility(View.VISIBLE);
                    fragment.amountInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) fragment.requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(fragment.amountInput, 0);
                } else {
                    fragment.selectedPrice = price;
                    fragment.adapter.setSelectedIndex(position);
                    fragment.selectedPriceView.setText(Html.fromHtml(String.format(
                            fragment.getString(2131755008), String.valueOf(price.getPrice()))));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onKeyboardChanged(boolean visible, int keyboardHeight) {
        if (!visible) {
            ((KeyboardDialog) owner).dismiss();
        }
    }
}
