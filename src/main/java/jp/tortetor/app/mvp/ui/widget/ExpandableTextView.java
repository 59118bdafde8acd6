/*
 * A vertical layout built in code: a text view capped at COLLAPSED_LINES lines, with a clickable
 * toggle label below it. Each click on the toggle flips expanded, lifts or restores the line cap,
 * swaps the label between its more and less strings, and then tells the listener. setText and
 * getText pass straight through to the inner text view.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.tortetor.app.R;

/**
 * A text shown in a few lines until its toggle is tapped, then in full (and back). Listeners hear
 * each change of state.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 3;

    public interface ExpandListener {
        void onExpandStateChanged(TextView textView, boolean expanded);
    }

    public final TextView textView;
    public View toggleView;
    /**
     * Starts false, which matches the three-line cap set in the constructor. onClick relies on the
     * flag and the cap staying in step.
     */
    public boolean expanded;
    private ExpandListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setMaxLines(COLLAPSED_LINES);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView toggle = new TextView(context);
        toggle.setText(R.string.expandable_more);
        toggle.setOnClickListener(this);
        toggleView = toggle;
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setOnExpandStateChangeListener(ExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        // Integer.MAX_VALUE removes the cap in effect, so a ten-line text shows all ten lines.
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        ((TextView) toggleView).setText(expanded ? R.string.expandable_less : R.string.expandable_more);
        if (listener != null) {
            listener.onExpandStateChanged(textView, expanded);
        }
    }
}
