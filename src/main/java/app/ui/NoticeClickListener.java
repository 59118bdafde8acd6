/*
 * Second click handler for MinePageFragment entries, with the mode fixed at construction. Modes 0
 * to 2 post a CodeFragment, a SubscribedDramaFragment or an AboutFragment under the
 * "start_fragment" EventBus tag. Mode 3 opens the notice hub when user info is loaded and starts
 * login otherwise. Any other mode shows a confirmation dialog.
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

import jp.tortetor.app.mvp.model.entity.UnreadNoticeInfo;

public final class NoticeClickListener implements View.OnClickListener {
    public final int mode;
    public final MinePageFragment owner;

    public NoticeClickListener(MinePageFragment fragment, int index) {
        this.mode = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EventBus.getDefault().post(CodeFragment.newInstance(0), "start_fragment");
                return;
            case 1: {
                EventBus bus = EventBus.getDefault();
                Bundle bundle = new Bundle();
                // Type 1 here. DialogActionListener opens the same SubscribedDramaFragment with type 0.
                bundle.putInt("type", 1);
                Fragment fragment = new SubscribedDramaFragment();
                fragment.setArguments(bundle);
                bus.post(fragment, "start_fragment");
                return;
            }
            case 2:
                EventBus.getDefault().post(new AboutFragment(), "start_fragment");
                return;
            case 3:
                // A null userInfo counts as logged out, so the notice screen opens only for a
                // loaded user.
                if (this.owner.userInfo == null) {
                    this.owner.startLogin();
                } else {
                    EventBus bus = EventBus.getDefault();
                    // The owner's current unread counts are passed as the "unread_notice"
                    // parcelable, which MessageNoticeFragment reads to draw its badges. A null
                    // value is stored as is and results in no badges.
                    UnreadNoticeInfo info = this.owner.unreadNoticeInfo;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("unread_notice", info);
                    Fragment fragment = new MessageNoticeFragment();
                    fragment.setArguments(bundle);
                    bus.post(fragment, "start_fragment");
                }
                return;
            default: {
                // Same dialog setup as DialogActionListener mode 3, but with a different message,
                // PermissionDialogListener mode 1 and CANCEL_SECONDARY. Width is 95% of the display.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.host);
                builder.setMessage(2131755138);
                builder.setPositiveButton(2131755108, new PermissionDialogListener(this.owner, 1));
                builder.setNegativeButton(2131755075, DismissClickListener.CANCEL_SECONDARY);
                Dialog dialog = builder.create();
                dialog.show();
                Window window = dialog.getWindow();
                Display defaultDisplay = this.owner.host.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = (int) (defaultDisplay.getWidth() * 0.95);
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
        }
    }
}
