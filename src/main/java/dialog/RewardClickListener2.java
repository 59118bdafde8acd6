/*
 * Handles the clicks of the reward dialog, choosing the action by type. Type 0 hides the keyboard
 * and later returns from the custom-amount panel to the price panel, and type 1 opens a
 * confirmation popup for the chosen amount. Type 2 sends the reward request from that popup's
 * confirm button, and any other type closes the dialog and follows the rule link. Types 1 and 2
 * work as a pair: type 1 builds the popup and installs a type 2 listener on it, and type 2 relies
 * on that popup and on selectedPrice being set.
 */
package dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import api.ApiService;

import app.core.AppGlobals;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.RewardPriceModel;

import app.util.DeepLinks;

public final class RewardClickListener2 implements View.OnClickListener {
    public final int type;
    public final RewardDialogFragment owner;

    public RewardClickListener2(RewardDialogFragment rewardDialogFragment, int i) {
        this.type = i;
        this.owner = rewardDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                RewardDialogFragment rewardDialogFragment = this.owner;
                rewardDialogFragment.hideKeyboard(rewardDialogFragment.amountInput);
                // The swap is posted 251 ms later instead of run at once, on a Handler bound to
                // the current thread's looper.
                new Handler().postDelayed(new PanelSwapRunnable(rewardDialogFragment, 0), 251L);
                return;
            case 1:
                RewardDialogFragment rewardDialogFragment2 = this.owner;
                // When nothing was chosen, the first price in the model is used; refreshPriceInfo
                // preselects the second entry only when there are at least two.
                if (rewardDialogFragment2.selectedPrice == null && rewardDialogFragment2.priceModel != null && rewardDialogFragment2.priceModel.getPrice() != null && rewardDialogFragment2.priceModel.getPrice().size() > 0) {
                    rewardDialogFragment2.selectedPrice = rewardDialogFragment2.priceModel.getPrice().get(0);
                }
                RewardPriceModel.RewardPrice rewardPrice = rewardDialogFragment2.selectedPrice;
                // A price of 0 marks the custom-amount entry, so the popup opens only for a
                // non-zero listed price or a non-zero customPrice.
                if (rewardPrice != null && (rewardPrice.getPrice() != 0 || rewardDialogFragment2.customPrice != 0)) {
                    // The popup is created once and kept; later clicks rewrite its texts and
                    // listeners.
                    if (rewardDialogFragment2.popup == null) {
                        rewardDialogFragment2.popup = new OptionDialog(rewardDialogFragment2.context);
                    }
                    OptionDialog optionDialog = rewardDialogFragment2.popup;
                    String string = rewardDialogFragment2.getString(2131755362);
                    Object[] formatArgs = new Object[1];
                    // Example: a selected price of 0 with customPrice 50 formats "50", while a
                    // listed price of 30 formats "30".
                    formatArgs[0] = String.valueOf(rewardDialogFragment2.selectedPrice.getPrice() == 0 ? rewardDialogFragment2.customPrice : rewardDialogFragment2.selectedPrice.getPrice());
                    String format = String.format(string, formatArgs);
                    RewardClickListener2 rewardClickListener2 = new RewardClickListener2(rewardDialogFragment2, 2);
                    ((TextView) optionDialog.contentView.findViewById(R.id.option_confirm)).setText(optionDialog.context.getString(2131755136));
                    ((TextView) optionDialog.contentView.findViewById(R.id.option_cancel)).setText(optionDialog.context.getString(2131755076));
                    optionDialog.contentView.findViewById(R.id.option_layout_two_buttons).setVisibility(8);
                    optionDialog.contentView.findViewById(R.id.option_cancel).setVisibility(0);
                    optionDialog.contentView.findViewById(R.id.option_confirm).setVisibility(0);
                    ((TextView) optionDialog.contentView.findViewById(R.id.option_content)).setText(format);
                    optionDialog.contentView.findViewById(R.id.option_confirm).setOnClickListener(rewardClickListener2);
                    optionDialog.contentView.findViewById(R.id.option_cancel).setOnClickListener(v -> optionDialog.dismiss());
                    // The shown flag keeps the dialog from being shown again on a later click.
                    if (!optionDialog.shown && optionDialog.dialog != null) {
                        optionDialog.shown = true;
                        optionDialog.dialog.show();
                    }
                }
                return;
            case 2:
                RewardDialogFragment rewardDialogFragment3 = this.owner;
                // popup is non-null here only because this listener is installed by type 1.
                rewardDialogFragment3.popup.dismiss();
                // Without a dramaInfo from the fragment arguments nothing is sent, though the
                // popup is already dismissed.
                if (rewardDialogFragment3.dramaInfo != null) {
                    // Success goes to ResultConsumer type 1, and errors go to the default
                    // branch of RewardResultConsumer.
                    AppGlobals.instance.repositoryManager().obtainRetrofitService(ApiService.class).reward(rewardDialogFragment3.dramaInfo.getId(), rewardDialogFragment3.selectedPrice.getId(), rewardDialogFragment3.selectedPrice.getPrice() == 0 ? rewardDialogFragment3.customPrice : rewardDialogFragment3.selectedPrice.getPrice()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(rewardDialogFragment3, 1), new RewardResultConsumer(rewardDialogFragment3, 1));
                    return;
                }
                return;
            default:
                RewardDialogFragment rewardDialogFragment4 = this.owner;
                RewardPriceModel rewardPriceModel = rewardDialogFragment4.priceModel;
                // The rule listener is attached only when the URL is non-empty, and the rule is
                // checked again here before the dialog is dismissed and the link opened.
                if (rewardPriceModel != null && rewardPriceModel.getRule() != null) {
                    rewardDialogFragment4.dismiss();
                    DeepLinks.handleDeepLinkString(rewardDialogFragment4.context, rewardDialogFragment4.priceModel.getRule().getUrl());
                    return;
                }
                return;
        }
    }
}
