/*
 * Animates a shift of an ImageViewTouchBase by targetX and targetY over 300 ms with a cubic
 * ease-out. Each run works out how much of the total offset should be covered by now and passes
 * the view only the increment since the previous run. It then posts itself again until the
 * duration has passed. currentX and currentY carry the cumulative offset between runs, so they
 * start at zero and an instance serves a single animation.
 */
package app.imagezoom;

import android.graphics.RectF;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public final class ZoomAnimator implements Runnable {
    public final long startTime;

    public final ImageViewTouchBase view;
    public final double duration = 300.0d;
    public final double targetX;
    public final double targetY;
    public double currentX = 0.0d;
    public double currentY = 0.0d;

    public ZoomAnimator(ImageViewTouchBase imageViewTouchBase, long startTime, double deltaX, double deltaY) {
        this.view = imageViewTouchBase;
        this.startTime = startTime;
        this.targetX = deltaX;
        this.targetY = deltaY;
    }

    @Override // java.lang.Runnable
    public void run() {
        long now = System.currentTimeMillis();
        // Clamping elapsed time to the duration makes the last run land exactly on progress 1,
        // even when it fires late.
        double elapsed = Math.min(this.duration, now - this.startTime);
        ImageViewTouchBase imageView = this.view;
        double progressX = elapsed / this.duration;
        imageView.f.getClass();
        double shiftedX = progressX - 1.0d;
        // The ease-out is (p-1)^3+1. At 150 of 300 ms, p=0.5 gives -0.125+1=0.875, so 87.5% of
        // targetX is covered at half time.
        double easedX = (shiftedX * shiftedX * shiftedX) + 1.0d;
        double totalX = this.targetX;
        double newX = easedX * totalX;
        ImageViewTouchBase imageViewForY = this.view;
        double durationY = this.duration;
        imageViewForY.f.getClass();
        double shiftedY = (elapsed / durationY) - 1.0d;
        double newY = ((shiftedY * shiftedY * shiftedY) + 1.0d) * this.targetY;
        // Passing the difference from the previous run, not the absolute value, makes the
        // increments over all runs add up to targetX and targetY.
        imageView.i(newX - this.currentX, newY - this.currentY);
        this.currentX = newX;
        this.currentY = newY;
        if (elapsed < this.duration) {
            this.view.q.post(this);
            return;
        }
        // Once the duration is over, one further call is made with the left and top of the
        // rectangle the view returns, unless both are zero.
        ImageViewTouchBase finalView = this.view;
        RectF rectF = finalView.d(finalView.m);
        if (rectF.left == 0.0f && rectF.top == 0.0f) {
            return;
        }
        this.view.i(rectF.left, rectF.top);
    }
}
