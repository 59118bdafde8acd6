package actions;

import android.view.View;

import app.ui.holder.NowPlayingViews;

/** Kind 6: the comment input line under the comments; the comment box opens from it. */
public final class BindingClickListener implements View.OnClickListener {
    public final NowPlayingViews views;
    public final int kind;

    public BindingClickListener(NowPlayingViews views, int kind) {
        this.views = views;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            views.commentBox.performClick();
        }
    }
}
