/*
 * Click handler for MinePageFragment entries, with the mode fixed at construction. Modes 0 to 2
 * start login, or post a new SubscribedDramaFragment or WalletFragment to the EventBus under the
 * "start_fragment" tag. Mode 3 shows a centred confirmation dialog. Any other mode opens user
 * settings, or starts login when no user info is loaded.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.simple.eventbus.EventBus;

public final class DialogActionListener implements View.OnClickListener {
    public final int mode;
    public final MinePageFragment owner;

    public DialogActionListener(MinePageFragment fragment, int index) {
        this.mode = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.owner.startLogin();
                return;
            case 1: {
                EventBus bus = EventBus.getDefault();
                Bundle bundle = new Bundle();
                // Type 0 here. NoticeClickListener opens the same SubscribedDramaFragment with type 1.
                bundle.putInt("type", 0);
                Fragment fragment = new SubscribedDramaFragment();
                fragment.setArguments(bundle);
                bus.post(fragment, "start_fragment");
                return;
            }
            case 2:
                EventBus.getDefault().post(new WalletFragment(), "start_fragment");
                return;
            case 3: {
                // The dialog is built on the owner's host activity. Its width is set after show()
                // to 95% of the display width, so a 1080 px wide display gives a 1026 px dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.host);
                builder.setMessage(2131755139);
                // Confirming goes to PermissionDialogListener mode 0. The other button only dismisses.
                builder.setPositiveButton(2131755108, new PermissionDialogListener(this.owner, 0));
                builder.setNegativeButton(2131755075, DismissClickListener.CANCEL);
                Dialog dialog = builder.create();
                dialog.show();
                Window window = dialog.getWindow();
                Display defaultDisplay = this.owner.host.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = (int) (defaultDisplay.getWidth() * 0.95);
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
                return;
            }
            default:
                // A null userInfo is taken as logged out, so the settings page opens only for a
                // loaded user.
                if (this.owner.userInfo == null) {
                    this.owner.startLogin();
                } else {
                    EventBus.getDefault().post(new UserSettingFragment(), "start_fragment");
                }
        }
    }
}
