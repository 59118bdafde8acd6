/*
 * RxJava Consumer that handles a network result for one of two dialogs, chosen by the action code
 * passed with the target. Code 0 expects a RewardMessageDialog: it hides the message form, shows a
 * status text and closes the dialog three seconds later. Every other code expects a
 * RewardDialogFragment and an HttpResult. On success with info, it resets the custom price and
 * shows or reuses a RewardMessageDialog for the returned transaction. Success without info shows a
 * message, and a failure or null result calls showErrorMessage. The fragment is dismissed in all
 * three cases. The target and the result are cast without checks, so a code that does not match
 * the target throws ClassCastException.
 */
package dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import app.core.AppGlobals;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import jp.tortetor.app.mvp.model.entity.DramaInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.RewardResult;
import jp.tortetor.app.mvp.ui.activity.MainActivity;

public final class ResultConsumer implements Consumer {

    public final int action;
    public final Object target;

    public ResultConsumer(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        switch (action) {
            case 0: {
                RewardMessageDialog rewardMessageDialog = (RewardMessageDialog) target;
                HttpResult result = (HttpResult) object;
                // The status text replaces the whole message container, so the form can no longer
                // be edited or resubmitted.
                rewardMessageDialog.container.setVisibility(View.GONE);
                rewardMessageDialog.statusView.setVisibility(View.VISIBLE);
                rewardMessageDialog.statusView.setText(2131755239);
                {
                    final RewardMessageDialog dialog = rewardMessageDialog;
                    // After 3 seconds, the dialog closes only if it is still showing. This avoids
                    // dismissing a fragment that has already gone away.
                    dialog.statusView.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                                dialog.dismiss();
                            }

                        }
                    }, 3000L);
                }
                return;
            }
            default: {
                RewardDialogFragment rewardDialogFragment = (RewardDialogFragment) target;
                HttpResult result = (HttpResult) object;
                int num = RewardDialogFragment.DEFAULT_CODE;
                Objects.requireNonNull(rewardDialogFragment);
                if (result != null && result.isSuccess()) {
                    if (result.getInfo() != null) {
                        // customPrice is reset to 0 before refreshPriceInfo runs, so that refresh
                        // sees no custom amount.
                        rewardDialogFragment.customPrice = 0;
                        rewardDialogFragment.refreshPriceInfo();
                        // context must be a MainActivity, or this cast throws.
                        Activity mainActivity = (MainActivity) rewardDialogFragment.context;
                        DramaInfo dramaInfo = rewardDialogFragment.dramaInfo;
                        long transactionId = ((RewardResult) result.getInfo()).getTransactionId();
                        int initialCount = RewardMessageDialog.initialCount;
                        FragmentManager fragmentManager = mainActivity.getFragmentManager();
                        // Looking the dialog up by tag first reuses one already attached to this
                        // fragment manager instead of adding a second with the same tag.
                        RewardMessageDialog dialog = (RewardMessageDialog) fragmentManager.findFragmentByTag("RewardMessageDialog");
                        if (dialog == null) {
                            dialog = new RewardMessageDialog(mainActivity, dramaInfo, transactionId);
                        }
                        // A dialog that is already added, or an activity that is finishing, skips
                        // show; a reused dialog keeps its original transaction.
                        if (!mainActivity.isFinishing() && !dialog.isAdded()) {
                            dialog.show(fragmentManager, "RewardMessageDialog");
                        }
                    } else {
                        AppGlobals.showMessage(2131755346);
                    }
                } else {
                    rewardDialogFragment.showErrorMessage();
                }
                // Runs on every path of this branch, after the new dialog has been requested.
                rewardDialogFragment.dismiss();
                return;
            }
        }
    }
}
