/*
 * Click listener bound to a MessageNoticeFragment; for kind 0 and for every other kind alike, each
 * click hands the clicked view to owner.openNoticeFragment.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final MessageNoticeFragment owner;
    /**
     * Fixed at construction and read on every click to choose the switch branch.
     */
    public final int kind;

    public ActionClickListener3(MessageNoticeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.openNoticeFragment(v);
                return;
            default:
                owner.openNoticeFragment(v);
        }
    }
}
