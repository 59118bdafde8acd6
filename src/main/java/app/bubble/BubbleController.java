package app.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;

import app.ui.recycler.DispatchClickListener;
import kotlin.jvm.functions.Function0;

/**
 * A hint bubble beside an anchor view that hides itself after a few seconds. Tapping it runs
 * {@code onClick} and then hides it.
 */
public final class BubbleController {
    /** Side of the anchor the bubble shows on: 1 above, 2 below. */
    public static final int SIDE_ABOVE = 1;
    public static final long SHOW_MILLIS = 3000L;

    /** The anchor; the hiding runnable is queued on it. */
    public View anchorView;
    public final Runnable hideRunnable;
    public final PopupWindow popup;
    public final int side;

    public BubbleController(Context context, View anchor, @DrawableRes int drawableRes, int side, Function0 onClick) {
        this.anchorView = anchor;
        this.side = side;
        ImageView bubble = new ImageView(context);
        bubble.setImageResource(drawableRes);
        popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hideRunnable = popup::dismiss;
        bubble.setOnClickListener(new DispatchClickListener(this, onClick, 2));
    }

    public void show() {
        if (anchorView == null || popup.isShowing()) {
            return;
        }
        anchorView.removeCallbacks(hideRunnable);
        if (side == SIDE_ABOVE) {
            popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchorView, 0, -anchorView.getHeight() - popup.getContentView().getMeasuredHeight(), Gravity.START);
        } else {
            popup.showAsDropDown(anchorView, 0, 0, Gravity.START);
        }
        anchorView.postDelayed(hideRunnable, SHOW_MILLIS);
    }
}
