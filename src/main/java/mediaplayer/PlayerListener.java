package mediaplayer;

/**
 * Marks what listens to a player device.
 */
public interface PlayerListener {
}
