/*
 * Draws a circular cover image inside a fixed white ring and, while the animating flag is set, two
 * expanding rings that fade as they grow. ProgressTask steps progress through 1..100 every 25 ms,
 * and InvalidateTask redraws every 20 ms. Each task reposts itself only while animating is true,
 * so clearing the flag ends both loops. onDraw reads progress and animating on each frame, and
 * stopAnimation follows with one last redraw so only the fixed ring remains.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.TextFormat;

public class FrontCoverView extends FrameLayout{

    public int progress = 1;
    public int coverRadius;
    public float rippleSpread ;
    public Paint ringPaint ;
    public volatile boolean animating = false;
    public ImageView coverImage ;
    public InvalidateTask invalidateTask = new InvalidateTask();
    public ProgressTask progressTask = new ProgressTask();

    public StopTask stopTask = new StopTask() ;

    public FrontCoverView(final Context context ,AttributeSet attributeSet){
        super(context, attributeSet, 0) ;
        // 115dp is half the 230dp image side, so the rings start at the image edge; the 20dp
        // margin below equals rippleSpread, the room they grow into.
        coverRadius = TextFormat.dpToPx(115) ;
        rippleSpread = TextFormat.dpToPx(20) ;
        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        // A FrameLayout skips onDraw unless told otherwise; the rings are drawn there.
        setWillNotDraw(false);

        coverImage = new ImageView(getContext()) ;
        final FrameLayout.LayoutParams layoutParams = new LayoutParams(TextFormat.dpToPx(230), TextFormat.dpToPx(230)) ;
        final int margin = TextFormat.dpToPx(20) ;
        layoutParams.setMargins(margin, margin, margin, margin);
        coverImage.setLayoutParams(layoutParams);
        addView(coverImage) ;


    }

    public final void stopAnimation(){
        animating = false ;
        // Clearing the flag makes the self-posting tasks stop on their next run. StopTask then
        // redraws once, 20 ms later, unless animating was set again in between.
        postDelayed(stopTask, 20);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight() ;
        int width =  getWidth() ;
        // Example with progress 30: the first ring sits 6dp of the 20dp spread beyond coverRadius
        // plus 5px, with stroke 2.8 and alpha 126; both stroke and alpha reach 0 at 100.
        float targetSpread = rippleSpread * progress / 100 ;

        if (animating){
            //the first cycle ring
            ringPaint.setStrokeWidth(4 - (progress * 4 / 100.0F));
            ringPaint.setAlpha(180 - (progress * 180 / 100));
            float cx = width / 2 ;
            float cy =  height / 2 ;
            canvas.drawCircle(cx, cy, coverRadius + targetSpread + 5, ringPaint);
            //the second cycle ring

            if (progress > 50){
                // The second ring is half a cycle off. At progress 30 it uses phase 80, so one
                // ring starts as the other fades out.
                float targetSpread2 = rippleSpread * (progress - 50) / 100 ;
                ringPaint.setStrokeWidth(4 - ((progress -50) * 4 / 100.0F));
                ringPaint.setAlpha(180 - ((progress-50) * 180 / 100));
                canvas.drawCircle(cx, cy, coverRadius + targetSpread2 + 5, ringPaint);
            } else {
                float targetSpread2 = rippleSpread * (progress + 50) / 100 ;
                ringPaint.setStrokeWidth(4 - ((progress + 50) * 4 / 100.0F));
                ringPaint.setAlpha(180 - ((progress + 50) * 180 / 100));
                canvas.drawCircle(cx, cy, coverRadius + targetSpread2 + 5, ringPaint);
            }



        }

        // Reset after the ripples, so the fixed ring is drawn every frame at full stroke and
        // alpha.
        ringPaint.setStrokeWidth(4);
        ringPaint.setAlpha(180);
        canvas.drawCircle(width / 2 , height / 2, TextFormat.dpToPx(115) + 2, ringPaint);

    }

    private class ProgressTask implements Runnable {

        @Override
        public void run() {
            if (animating) {
                if (progress < 100) {
                    progress++;
                } else {
                    progress = 1;
                }
                postDelayed(progressTask, 25);
            }
        }
    }

    private class InvalidateTask implements  Runnable{
        @Override
        public void run() {
            if (animating){
                invalidate() ;
                postDelayed(invalidateTask, 20) ;
            }
        }
    }

    public ImageView getImageView() {
        return  coverImage ;
    }

    private class StopTask implements Runnable{
        @Override
        public void run() {
            if (!animating){
                invalidate() ;
            }
        }
    }

}
