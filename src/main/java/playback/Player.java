package playback;

/**
 * A player that tells its listeners when its state changes.
 */
public interface Player {
    void addListener(StateListener listener);

    void release();
}
