package danmaku.timing;

/** The danmaku clock: the play time in ms that the items are laid out for. */
public final class FrameClock {
    public long frameTime;

    public long update(long time) {
        long delta = time - frameTime;
        frameTime = time;
        return delta;
    }
}
