/*
 * Wraps an ImageButton and a loading ProgressBar, both looked up once inflation has finished.
 * setStatus maps status codes to their states, and click listeners go to the inner button.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import jp.tortetor.app.R;

public class PlayButton extends FrameLayout {

    public ImageButton actionButton;

    public ProgressBar loadingBar;


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.actionButton = (ImageButton) findViewById(R.id.play_button);
        this.loadingBar = (ProgressBar) findViewById(R.id.loading);
    }


    /**
     * Codes -1, 0 and 1 hide the loading bar. Code 0 selects the button, 1 and 2 deselect it, and
     * 2 leaves the bar as it is. Other codes change nothing, and nothing here makes the bar
     * visible.
     */
    public void setStatus(int i) {
        switch (i) {
            case -1:
                this.loadingBar.setVisibility(GONE);
                return;
            case 0:
                this.loadingBar.setVisibility(GONE);
                this.actionButton.setSelected(true);
                return;
            case 1:
                this.loadingBar.setVisibility(GONE);
                this.actionButton.setSelected(false);
                return;
            case 2:
                this.actionButton.setSelected(false);
                return;
            default:
                return;
        }
    }

    public PlayButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Needs onFinishInflate to have run, since actionButton is null until then.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.actionButton.setOnClickListener(onClickListener);
    }
}
