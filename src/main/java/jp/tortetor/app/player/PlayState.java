/*
 * Four playback states: idle, preparing, playing and paused.
 */
package jp.tortetor.app.player;

public enum PlayState {
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PLAYING,
    STATE_PAUSE;

    private PlayState() {
    }
}
