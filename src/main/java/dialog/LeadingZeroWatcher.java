/*
 * Strips leading zeros from the custom amount field of the owning RewardDialogFragment.
 */
package dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class LeadingZeroWatcher implements TextWatcher {
    public final RewardDialogFragment owner;

    public LeadingZeroWatcher(RewardDialogFragment rewardDialogFragment) {
        this.owner = rewardDialogFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // One zero goes per call, but the delete and setText raise the watcher again, so "007"
        // ends as "7" and a lone "0" empties the field.
        if (editable.toString().startsWith("0")) {
            editable.delete(0, 1);
            this.owner.amountInput.setText(editable);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
