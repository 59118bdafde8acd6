// Stands in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which no package registry
// serves: a plain player device with the members the app calls (its listener, stop, release).
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    /** The listener that hears this player; the app sets it directly. */
    public Object a;

    private boolean started;
    private boolean released;

    public void start() {
        if (released) throw new IllegalStateException("released");
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isPlaying() {
        return started;
    }

    /** Ends the player for good and drops its listener. */
    public void release() {
        started = false;
        released = true;
        a = null;
    }
}
