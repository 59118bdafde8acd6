package app.ui.holder;

import androidx.appcompat.widget.AppCompatImageButton;

import app.binding.PlayerControls;

/**
 * The control row: previous, play/pause, play mode, play list, next. The mode button is also read
 * as playButton (its icon follows the play mode) and backwardButton; the list button as
 * forwardButton.
 */
public final class ControlButtons {
    public final AppCompatImageButton previousButton;
    public final PlayerControls playControls;
    public final AppCompatImageButton modeButton;
    public final AppCompatImageButton playButton;
    public final AppCompatImageButton backwardButton;
    public final AppCompatImageButton playlistButton;
    public final AppCompatImageButton forwardButton;
    public final AppCompatImageButton nextButton;

    public ControlButtons(AppCompatImageButton previousButton, PlayerControls playControls,
                          AppCompatImageButton modeButton, AppCompatImageButton playlistButton,
                          AppCompatImageButton nextButton) {
        this.previousButton = previousButton;
        this.playControls = playControls;
        this.modeButton = modeButton;
        this.playButton = modeButton;
        this.backwardButton = modeButton;
        this.playlistButton = playlistButton;
        this.forwardButton = playlistButton;
        this.nextButton = nextButton;
    }
}
