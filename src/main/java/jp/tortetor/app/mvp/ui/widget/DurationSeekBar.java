/*
 * A seek bar that draws the current position and the total duration as bold text labels at its
 * left and right edges. The constructor measures the label width once and widens the horizontal
 * padding so the track sits between the labels, and onSizeChanged sets the text baseline.
 * setDuration, setPosition and setPositionText update the stored numbers and label strings. The
 * first two also set the bar's max or progress, which redraws it.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.TextFormat;

public class DurationSeekBar extends AppCompatSeekBar {

    /**
     * Kept in the units passed to the setters; setPositionText divides by 1000 before formatting,
     * so it expects milliseconds.
     */
    public int duration;
    public int position;

    public Paint paint;
    public boolean showTimeLabels;

    public float textBaseline;
    public int textWidth;
    public int density;
    public float fontSpacing;

    public int basePaddingTop;

    public String positionText = "00:00";
    public String durationText = "00:00";

    public DurationSeekBar(Context context, AttributeSet set) {
        super(context, set);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        showTimeLabels = true;

        // density holds 1 dp in whole pixels, and the sizes below are multiples of it: 10 dp text,
        // 15 dp extra padding and a 3 dp baseline lift.
        density = TextFormat.dpToPx(1.0F);
        paint.setTextSize(10 * density);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Measured only here, from the initial placeholder text; later label changes do not alter
        // the padding.
        textWidth = (int) (paint.measureText(durationText));
        fontSpacing = paint.getFontSpacing();

        basePaddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // leave room on both sides for the time labels
        int paddingHorizontal = textWidth + 15 * density;
        super.setPadding(paddingHorizontal, basePaddingTop, paddingHorizontal, paddingBottom);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Labels are drawn before super.onDraw, so the track and thumb paint over them where they
        // overlap. Left alignment at x 0 and right alignment at the full width pin them to the two
        // edges.
        if (showTimeLabels) {

            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(positionText, 0, textBaseline, paint);

            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(durationText, getWidth(), textBaseline, paint);

        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Until the first size change the baseline is 0. Example: height 90 px, spacing 36 px and
        // density 3 give (90 + 36) / 2 - 9 = 54.
        textBaseline = (getHeight() + fontSpacing) / 2 - 3 * density;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        this.durationText = TextFormat.formatDuration(duration);
        super.setMax(duration);
    }

    public void setPosition(int position) {
        this.position = position;
        this.positionText = TextFormat.formatDuration(position);
        // The animated setProgress overload exists only from API 24, so older versions jump to the
        // position without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.setProgress(position, true);
        } else {
            super.setProgress(position);
        }
    }

    /**
     * Changes only the stored position and its label, not the progress, and calls no redraw. For
     * example, 125000 becomes 125 seconds, which formatElapsedTime shows as 02:05.
     */
    public void setPositionText(int position) {
        this.position = position;
        this.positionText = DateUtils.formatElapsedTime(position / 1000);
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }
}
