/*
 * Lets the now-playing fragment's seek bar drive playback. The fragment's seeking flag is set when
 * a drag starts. On release, the bar's progress goes to the transport controls and the flag is
 * cleared again.
 */
package app.ui;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

import jp.tortetor.app.mvp.ui.widget.DurationSeekBar;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;

/** Dragging the player's seek bar: progress updates pause while dragging, the drop seeks there. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DurationSeekBar seekBar;
    public final NowPlayingFragment fragment;

    public SeekBarListener(DurationSeekBar seekBar, NowPlayingFragment fragment) {
        this.seekBar = seekBar;
        this.fragment = fragment;
    }

    /**
     * Progress changes during a drag send nothing, so only the release seeks.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        fragment.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        MediaControllerCompat.TransportControls controls = fragment.nowPlayingViewModel.getTransportControls();
        // If the view model has no transport controls, the drop does not seek, but the flag is
        // still cleared below.
        if (controls != null) {
            controls.seekTo(bar.getProgress());
        }
        fragment.seeking = false;
    }
}
