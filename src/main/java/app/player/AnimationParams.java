/*
 * Item timing: the duration and the visible window both start at the given length, and scale
 * starts at 1.
 */
package app.player;

public final class AnimationParams implements Cloneable {

    public long durationMs;
    public long windowMs;
    public float scale;

    public AnimationParams(long duration) {
        scale = 1.0f;
        durationMs = duration;
        this.windowMs = duration;
    }
}
