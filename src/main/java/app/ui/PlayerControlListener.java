/*
 * Click handler for NowPlayingFragment controls. Mode 0 sends the "ACTION_MIMI_PLAY_MODE" custom
 * action through the media transport controls. Any other mode sends the next-track command through
 * the music service connection.
 */
package app.ui;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import app.playback.observers.NowPlayingViewModel;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.viewmodels.MainActivityViewModel;

public final class PlayerControlListener implements View.OnClickListener {
    public final int mode;
    public final NowPlayingFragment owner;


    public PlayerControlListener(NowPlayingFragment fragment, int index) {
        this.mode = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                NowPlayingViewModel viewModel = owner.nowPlayingViewModel;
                MediaControllerCompat.TransportControls controls = viewModel.getTransportControls();
                // getTransportControls can return null, and the tap then does nothing.
                if (controls != null) {
                    controls.sendCustomAction("ACTION_MIMI_PLAY_MODE", null);
                }
                return;
            }
            default: {
                MainActivityViewModel model = owner.mainActivityViewModel;
                model.musicServiceConnection.sendCommand("jp.tortetor.music.command.NEXT", null);
            }
        }
    }
}
