/*
 * Click handler that closes its OptionDialog. The action code is stored, but code 0 and every
 * other code end in the same dismiss call, which OptionDialog ignores unless its shown flag is
 * set.
 */
package dialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final OptionDialog target;

    public DialogClickListener(OptionDialog optionDialog, int i) {
        this.action = i;
        this.target = optionDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.target.dismiss();
                return;
            }
            default: {
                this.target.dismiss();
            }
            return;
        }
    }
}
