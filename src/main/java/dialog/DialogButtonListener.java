/*
 * Click handler for OptionDialog views whose behavior is fixed by the action code given at
 * construction. Code 1 only dismisses the dialog. Code 0 and every other code post a new
 * WalletFragment to the default EventBus under the "start_fragment" tag, so subscribers to that
 * tag receive the fragment, and then dismiss the owning dialog. The post comes before dismiss, so
 * the event goes out even when OptionDialog ignores the dismiss.
 */
package dialog;

import android.view.View;

import java.util.Objects;

import app.ui.WalletFragment;

import org.simple.eventbus.EventBus;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final OptionDialog target;

    public DialogButtonListener(OptionDialog optionDialog, int i) {
        this.action = i;
        this.target = optionDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                OptionDialog target = this.target;
                Objects.requireNonNull(target);
                EventBus.getDefault().post(new WalletFragment(), "start_fragment");
                target.dismiss();
                return;
            }
            case 1: {
                this.target.dismiss();
                return;
            }
            default: {
                OptionDialog target = this.target;
                Objects.requireNonNull(target);
                EventBus.getDefault().post(new WalletFragment(), "start_fragment");
                target.dismiss();
                return;
            }
        }
    }
}
