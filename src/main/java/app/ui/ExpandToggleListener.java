package app.ui;

import android.view.View;

import jp.tortetor.app.mvp.ui.widget.ExpandableTextView;

public final class ExpandToggleListener implements View.OnClickListener {
    public final int mode;
    public final DramaDetailFragment owner;

    public ExpandToggleListener(DramaDetailFragment fragment, int index) {
        this.mode = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 toggles the subscription and 1 buys. Any other mode toggles the intro by forwarding a click to its
        // toggle view, so the same code runs as for a direct tap.
        switch (mode) {
            case 0:
                this.owner.toggleSubscription();
                return;
            case 1:
                this.owner.buyOrLogin();
                return;
            default: {
                ExpandableTextView introView = this.owner.abstractText;
                introView.onClick(introView.toggleView);
            }
        }
    }
}
