/*
 * Draws circular progress: a full circle for the track, then an arc covering progress/max of 360
 * degrees from startAngle. The arc is an outline ring in style 0 or a filled pie wedge in style 1.
 * Colors, widths, max, style and start angle come from XML attributes. setProgress clamps the
 * value and requests a redraw that can be posted from any thread.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jp.tortetor.app.R;

public class SimpleRoundProgress extends View {
    public int max;
    public int progress;
    public float progressWidth;
    public int progressColor;
    public float trackWidth;
    public int trackColor;
    public int style;
    public int startAngle;
    public Paint paint = new Paint();

    public SimpleRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleRoundProgress);
        trackColor = typedArray.getColor(3, getResources().getColor(2131034229));
        // Widths default to 5 px, and the progress width falls back to the track width.
        trackWidth = typedArray.getDimension(4, 5);
        progressColor = typedArray.getColor(1, getResources().getColor(2131034226));
        progressWidth = typedArray.getDimension(2, trackWidth);
        max = typedArray.getInteger(0, 100);
        style = typedArray.getInt(6, 0);
        // Canvas angles start at 3 o'clock and run clockwise, so the default 90 starts the arc at
        // the bottom.
        startAngle = typedArray.getInt(5, 90);
        typedArray.recycle();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(trackWidth);
        paint.setColor(trackColor);
        paint.setAntiAlias(true);

        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }


        // progress track
        int limitCircle = getWidth() / 2;
        // Example: width 100 and track width 10 give centre 50 and radius 45, keeping the stroke
        // inside the view. Both centre coordinates come from the width.
        int radius = (int) (limitCircle - trackWidth / 2);
        canvas.drawCircle(limitCircle, limitCircle, radius, paint);

        // progress
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF outerRectF = new RectF(limitCircle - radius, limitCircle - radius, limitCircle + radius, limitCircle + radius);
        // Integer maths: progress 25 of max 100 gives 90 degrees, and max 0 draws no arc.
        int progressAngle = max == 0 ? 0 : 360 * progress / max;
        switch (style) {
            case 0:
                canvas.drawArc(outerRectF, startAngle, progressAngle, false, paint);  //参数：圆弧矩形轮廓、起始角度、要绘制的弧的角度、是否要与中心连接以生成饼图、画笔
                break;
            case 1:
                canvas.drawArc(outerRectF, startAngle, progressAngle, true, paint);
                break;
        }
    }

    public synchronized void setMax(int max) {
        if(max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Values outside 0..max are clamped; for example, 150 with max 100 becomes 100.
     */
    public synchronized void setProgress(int progress) {
        if(progress <0) {
            progress = 0;
        }
        if(progress > this.max) {
            progress = this.max;
        }
        this.progress = progress;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }
}
