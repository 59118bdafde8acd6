/*
 * Key listener on the RewardMessageDialog input field that hides the soft keyboard for one key
 * code.
 */
package dialog;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

public final class EnterKeyListener implements View.OnKeyListener {
    public final RewardMessageDialog fragment;


    public EnterKeyListener(RewardMessageDialog rewardMessageDialog) {
        this.fragment = rewardMessageDialog;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        RewardMessageDialog rewardMessageDialog = this.fragment;
        Objects.requireNonNull(rewardMessageDialog);
        // Hide the soft keyboard when Enter is pressed
        if (i == 66 && rewardMessageDialog.inputMethodManager != null) {
            rewardMessageDialog.inputMethodManager.hideSoftInputFromWindow(rewardMessageDialog.inputField.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the field still handles the key itself.
        return false;
    }
}
