/*
 * Forwards clicks on the notice items to MessageNoticeFragment.openNoticeFragment with the clicked
 * view. Both branches of the switch make the same call, so the mode never changes the result and
 * only the view's id matters.
 */
package app.ui;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int mode;
    public final MessageNoticeFragment owner;

    public ClickForwarder(MessageNoticeFragment fragment, int index) {
        this.mode = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.owner.openNoticeFragment(view);
                return;
            default:
                this.owner.openNoticeFragment(view);
        }
    }
}
