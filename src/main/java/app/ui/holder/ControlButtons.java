/*
 * Holds the now-playing control row's five views, so NowPlayingViews can keep them as one field.
 * It only stores references and binds no behaviour.
 */
package app.ui.holder;

import androidx.appcompat.widget.AppCompatImageButton;

import app.binding.PlayerControls;

/**
 * The control row: previous, play/pause, play mode, play list, next.
 */
public final class ControlButtons {
    public final AppCompatImageButton previousButton;
    /**
     * The play/pause control is a PlayerControls binding, not a plain button like the other four.
     */
    public final PlayerControls playControls;
    public final AppCompatImageButton modeButton;
    public final AppCompatImageButton playlistButton;
    public final AppCompatImageButton nextButton;

    public ControlButtons(AppCompatImageButton previousButton, PlayerControls playControls,
                          AppCompatImageButton modeButton, AppCompatImageButton playlistButton,
                          AppCompatImageButton nextButton) {
        this.previousButton = previousButton;
        this.playControls = playControls;
        this.modeButton = modeButton;
        this.playlistButton = playlistButton;
        this.nextButton = nextButton;
    }
}
