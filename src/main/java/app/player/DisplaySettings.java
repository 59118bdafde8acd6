package app.player;

/** What an item lays itself out against: the renderer (CanvasDanmakuRenderer) with its view size and paints. */
public interface DisplaySettings {
}
