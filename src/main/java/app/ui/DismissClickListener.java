/*
 * Dialog button listener that only dismisses the dialog. The shared instances CANCEL and
 * CANCEL_SECONDARY differ only in type, and both branches of onClick dismiss, so either one works
 * as a negative button.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener CANCEL = new DismissClickListener(0);
    public static final DismissClickListener CANCEL_SECONDARY = new DismissClickListener(1);
    public final int type;

    public DismissClickListener(int kind) {
        this.type = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.type) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            default: {
                dialogInterface.dismiss();
            }
        }
    }
}
