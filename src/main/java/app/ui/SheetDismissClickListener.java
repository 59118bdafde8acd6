/*
 * Click handler inside a DanmakuSettingsFragment sheet; it does not navigate itself but posts a
 * new fragment on the default event bus, so the subscriber of that tag decides how the screen is
 * shown.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.simple.eventbus.EventBus;

/**
 * Kind 0 opens the word filter screen through the "start_fragment" event and then calls
 * owner.dismiss(). Every other kind only dismisses.
 */
public final class SheetDismissClickListener implements View.OnClickListener {
    public final DanmakuSettingsFragment owner;
    public final int kind;

    public SheetDismissClickListener(DanmakuSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                EventBus bus = EventBus.getDefault();
                Fragment fragment = new DanmakuFilterFragment();
                // Gives the new fragment a non-null, empty arguments bundle.
                fragment.setArguments(new Bundle());
                bus.post(fragment, "start_fragment");
                // Dismissal follows the post, so the sheet closes whether or not any subscriber
                // handled the event.
                owner.dismiss();
                return;
            }
            default:
                owner.dismiss();
        }
    }
}
