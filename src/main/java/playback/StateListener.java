package playback;

/**
 * Hears each change of a player's state.
 */
public abstract class StateListener {
    public abstract void onStateChanged();
}
