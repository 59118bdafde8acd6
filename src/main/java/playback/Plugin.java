package playback;

/**
 * An add-on that lives as long as the player service and is released with it.
 */
public abstract class Plugin {
    public abstract void release();
}
