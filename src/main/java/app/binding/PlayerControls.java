package app.binding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;

import jp.tortetor.app.mvp.ui.widget.PlayButton;

/** The play button: its root, the play/pause icon and the loading spinner. */
public final class PlayerControls {
    public final PlayButton root;
    public final AppCompatImageButton playButton;
    public final ProgressBar loading;

    public PlayerControls(PlayButton root, AppCompatImageButton playButton, ProgressBar loading) {
        this.root = root;
        this.playButton = playButton;
        this.loading = loading;
    }
}
