/*
 * Detects whether the soft keyboard is showing by watching every global layout pass of this
 * FrameLayout. On each pass the watcher compares the bottom of the window's visible frame with the
 * display height, stores the hidden height when it is large enough, and passes the result to the
 * registered KeyboardListener. A listener can be set at any time; until then results are only
 * stored.
 */
package jp.tortetor.app.mvp.ui.widget.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout
{
    /**
     * Last height seen while the keyboard counted as visible; the value is kept after the keyboard
     * hides.
     */
    public int keyboardHeight;
    public KeyboardListener keyboardListener;

    public KeyboardLayout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);
        this.keyboardHeight = 0;
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutWatcher());
    }

    public int getKeyboardHeight()
    {
        return this.keyboardHeight;
    }

    public KeyboardListener getKeyboardListener()
    {
        return this.keyboardListener;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener)
    {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
         void onKeyboardChanged(boolean visible, int keyboardHeight);
    }
    public final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Display height, read on the first pass and reused on every later one.
         */
        public int maxHeight = 0;
        public Rect visibleFrame = new Rect();

        @Override
        public final void onGlobalLayout() {
            KeyboardLayout.this.getWindowVisibleDisplayFrame(this.visibleFrame);
            int height = this.maxHeight;
            if (height <= 0) {
                height = ((WindowManager) KeyboardLayout.this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                this.maxHeight = height;
            }
            // Example: display 2000 and visible bottom 1200 give 800, which is above 2000 / 5 =
            // 400, so the keyboard is visible and keyboardHeight becomes 800; a bottom of 1950
            // gives 50, so it is hidden.
            int hiddenHeight = height - this.visibleFrame.bottom;
            // The keyboard counts as shown when it hides more than a fifth of the display height.
            boolean visible = true;
            if (Math.abs(hiddenHeight) <= height / 5) {
                visible = false;
            } else {
                KeyboardLayout.this.keyboardHeight = hiddenHeight;
            }
            if (KeyboardLayout.this.keyboardListener != null) {
                // Runs on every layout pass, so the listener can get the same result many times;
                // when hidden it still gets the small hidden height rather than zero.
                KeyboardLayout.this.keyboardListener.onKeyboardChanged(visible, hiddenHeight);
            }
        }
    }
}
