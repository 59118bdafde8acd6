/*
 * Observes changing values for NowPlayingFragment, with mode choosing the handling. Mode 0 sets
 * the control bar's play-mode button image. Other modes react to a new sound by putting the player
 * into a loading state: the seek bar is reset to zero and disabled, the cover is replaced by a
 * placeholder, and danmaku is stopped. Each step first checks that its binding exists, so values
 * arriving before the views are bound are dropped or only partly applied.
 */
package app.ui;

import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.widget.MimiPlayerView;

import app.event.Event;
import logging.Logger2;
import android.net.Uri;
import app.ui.holder.ControlButtons;
import app.ui.holder.PlayerViews;

/**
 * mode 0 receives play-mode icon drawable ids. Any other mode receives an Event whose content is a
 * sound id.
 */
public final class PlayerObserver implements androidx.lifecycle.Observer {
    public final NowPlayingFragment fragment;
    public final int mode;

    public PlayerObserver(NowPlayingFragment nowPlayingFragment, int mode) {
        this.mode = mode;
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                NowPlayingFragment this$0 = this.fragment;
                // A null value would throw when it is unboxed for setImageResource.
                Integer num = (Integer) obj;
                NowPlayingFragment.Companion nowPlayingFactory = NowPlayingFragment.Companion;
                ControlButtons controlButtons = this$0.controlBar;
                // Without a bound control bar or mode button, the icon value is dropped and not
                // kept for later.
                if (controlButtons !=null && controlButtons.modeButton !=null) {
                    this$0.controlBar.modeButton.setImageResource(num);
                    return;
                }
                return;
            default:
                NowPlayingFragment this$02 = this.fragment;
                Event event = (Event) obj;
                NowPlayingFragment.Companion nowPlayingFactory2 = NowPlayingFragment.Companion;
                if (event != null) {
                    // The content is cast to String as a sound id, and any other content type
                    // throws ClassCastException.
                    String id = (String) event.getContent();
                    // A null event or id is ignored. Otherwise the loading state resets only when
                    // needsRefresh is set or id differs from soundId.
                    if (id != null && (this$02.needsRefresh || !id.equals(this$02.soundId))) {
                        Logger2.log("showloading ......... ");
                        // soundLoading is set even when the player views are not yet bound.
                        this$02.soundLoading = true;
                        PlayerViews playerViews = this$02.playerBinding;
                        if (playerViews !=null) {
                            // The seek bar returns to the start and stops taking input while the
                            // new sound loads.
                            playerViews.seekBar.setPosition(0);
                            playerViews.seekBar.setEnabled(false);
                            if (this$02.binding !=null && this$02.binding.player !=null) {
                                MimiPlayerView player = this$02.binding.player;
                                // The cover is set to a placeholder drawable addressed as an
                                // android.resource URI.
                                player.loadCover(Uri.parse("android.resource://jp.tortetor.app/drawable/placeholder_square"));
                            }
                            // Danmaku stops whenever playerBinding exists, even when the cover
                            // step above was skipped. soundId is not updated in this method.
                            playerViews.danmaku.stop();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
