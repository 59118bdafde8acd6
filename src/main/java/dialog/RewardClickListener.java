/*
 * Click handler for the RewardDialogFragment price screen, with the branch fixed by the action
 * code given with the fragment. Panel changes hide the keyboard first and then post
 * PanelSwapRunnable or VisibilityRunnable on a new Handler with a 251 ms delay, both against the
 * same fragment. The custom-amount branch parses the input, enforces a minimum of 100, shows the
 * amount through a formatted HTML string and moves the adapter's selection to the matching listed
 * price.
 */
package dialog;

import android.os.Handler;
import android.text.Html;
import android.view.View;

import app.core.AppGlobals;

import java.util.Iterator;

import jp.tortetor.app.mvp.model.entity.RewardPriceModel;

/**
 * Action 0 closes the price panel or swaps panels back. Action 1 validates the custom amount.
 * Any other code only calls dismiss().
 */
public final class RewardClickListener implements View.OnClickListener {
    public final RewardDialogFragment target;
    public final int action;

    public RewardClickListener(RewardDialogFragment rewardDialogFragment,int i) {
        this.action=i;
        this.target = rewardDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        RewardDialogFragment rewardDialogFragment;
        switch(this.action){
            case 0:{
                rewardDialogFragment = this.target;
                rewardDialogFragment.hideKeyboard(rewardDialogFragment.amountInput);
                // A visible price panel means the click closes the fragment. Any other visibility,
                // including INVISIBLE, posts PanelSwapRunnable with code 1 instead.
                if (rewardDialogFragment.pricePanel.getVisibility() == View.VISIBLE) {
                    rewardDialogFragment.dismiss();
                } else {
                    new Handler().postDelayed(new PanelSwapRunnable(rewardDialogFragment,1), 251L);
                }
                return;
            }
            case 1:{
                    rewardDialogFragment = this.target;
                    if (rewardDialogFragment.amountInput.getText().length() > 0) {
                        // parseInt accepts only an optional sign and digits within int range.
                        // Anything else, such as 99999999999, throws NumberFormatException here.
                        rewardDialogFragment.customPrice = Integer.parseInt(rewardDialogFragment.amountInput.getText().toString());
                        // A value below 100 still stays in customPrice but only shows the message
                        // with 100 filled in. For example, 50 leaves the panels and the selection
                        // unchanged.
                        if (rewardDialogFragment.customPrice < 100) {
                            AppGlobals.showMessage (String.format(rewardDialogFragment.getString(2131755248),String.valueOf (100)));
                        } else {
                            rewardDialogFragment.hideKeyboard(rewardDialogFragment.amountInput);
                            new Handler().postDelayed(new VisibilityRunnable(rewardDialogFragment,0), 251L);
                            rewardDialogFragment.selectedPriceView.setText(Html.fromHtml(String.format(rewardDialogFragment.getString(2131755008), String.valueOf(rewardDialogFragment.customPrice))));
                            // Select the listed price matching the entered amount, otherwise the last entry
                            if (rewardDialogFragment.priceList != null) {
                                Iterator<RewardPriceModel.RewardPrice> iterator = rewardDialogFragment.priceList.iterator();

                                RewardPriceModel.RewardPrice rewardPriceModel;
                                // The loop leaves either by returning inside the body when no
                                // price matches, or when a price equals customPrice. For example,
                                // with listed prices 100, 300 and 500, an input of 300 selects
                                // index 1, while 250 matches none and selects the adapter's last
                                // item.
                                do {
                                    if (!iterator.hasNext()) {
                                        // The fallback reads adapter.data, which must not be
                                        // empty: size() - 1 would be -1, and get would throw.
                                        rewardDialogFragment.selectedPrice = (RewardPriceModel.RewardPrice) rewardDialogFragment.adapter.data.get(rewardDialogFragment.adapter.data.size() - 1);
                                        rewardDialogFragment.adapter.setSelectedIndex(rewardDialogFragment.adapter.data.indexOf(rewardDialogFragment.selectedPrice));
                                        return;
                                    }
                                    rewardPriceModel = iterator.next();
                                } while(rewardPriceModel.getPrice() != rewardDialogFragment.customPrice);
                                rewardDialogFragment.selectedPrice =  rewardPriceModel;
                                rewardDialogFragment.adapter.setSelectedIndex( rewardDialogFragment.priceList.indexOf( rewardPriceModel));
                            } else {
                                // Without a priceList, the adapter's last item is selected
                                // whatever the amount.
                                rewardDialogFragment.selectedPrice = (RewardPriceModel.RewardPrice) rewardDialogFragment.adapter.data.get(rewardDialogFragment.adapter.data.size() - 1);
                                rewardDialogFragment.adapter.setSelectedIndex(rewardDialogFragment.adapter.data.indexOf(rewardDialogFragment.selectedPrice));
                            }
                        }
                    } else {
                        // Empty input shows a prompt and changes nothing, customPrice included.
                        AppGlobals.showMessage ( rewardDialogFragment.getString(2131755344));
                    }
                    return;

            }
            default:{
                rewardDialogFragment = this.target;
                int content = RewardDialogFragment.DEFAULT_CODE;
                rewardDialogFragment.dismiss();
                return;

            }
        }
    }

}
