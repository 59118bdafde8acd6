/*
 * Serves as one LiveData observer for two view models, choosing its behaviour by the kind fixed at
 * construction. Kind 0 expects MediaMetadataCompat values and a MainActivityViewModel owner: it
 * logs the display icon URI, forwards the metadata and records a saved last position once per
 * media id. Any other kind expects PlaybackStateCompat values and a NowPlayingViewModel owner: it
 * logs the state by name, republishes the state and updates the play-mode icon from the matching
 * custom action.
 */
package app.playback.observers;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.event.Event;

import java.util.Iterator;

import jp.tortetor.app.mvp.viewmodels.MainActivityViewModel;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import pay.PayUpdater;

public final class MediaObserver implements Observer {
    /**
     * Kind 0 selects the metadata path and every other value selects the playback-state path. A
     * kind that does not match the owner's class makes the cast throw ClassCastException.
     */
    public final int kind;
    public final ViewModel owner;

    public MediaObserver(ViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        String string;
        long lastPosition;
        switch (this.kind) {
            case 0:
                MainActivityViewModel mainActivityViewModel = (MainActivityViewModel) this.owner;
                MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) obj;
                Intrinsics.checkNotNullParameter(mainActivityViewModel, "this$0");
                Intrinsics.checkNotNullParameter(mediaMetadataCompat, "mediaMetadata");
                Logger2.log("update媒体数据 metadata = " +
                        PayUpdater.toDisplayString(mediaMetadataCompat.getString("android.media.metadata.DISPLAY_ICON_URI")));
                mainActivityViewModel.updateMediaData(mediaMetadataCompat);
                // string is reused: here it holds the media id, while in the other branch it holds
                // the state name.
                string = mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
                lastPosition = mediaMetadataCompat.getLong("jp.tortetor.music.metadata.LAST_POSITION");
                // Remember the saved position once per media id and announce it
                if ((lastPosition > 0) && string != null && mainActivityViewModel.entryMap.get(string) == null) {
                    mainActivityViewModel.entryMap.put(string, mediaMetadataCompat.getLong("jp.tortetor.music.metadata.LAST_POSITION"));
                    mainActivityViewModel.lastPositionEvent.setValue(new Event<>(mediaMetadataCompat.getLong("jp.tortetor.music.metadata.LAST_POSITION")));
                    return;
                }
                return;
            default:
                NowPlayingViewModel playerViewModel = (NowPlayingViewModel) this.owner;
                PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
                Intrinsics.checkNotNullParameter(playerViewModel, "this$0");
                Intrinsics.checkNotNullParameter(playbackStateCompat, "it");
                // Maps the PlaybackStateCompat constants 0 to 7 to their names for the log only.
                // Higher values, such as STATE_CONNECTING, are logged as UNKNOWN_STATE.
                int state = playbackStateCompat.getState();
                if (state == 0) {
                    string = "STATE_NONE";
                } else if (state == 1) {
                    string = "STATE_STOPPED";
                } else if (state == 2) {
                    string = "STATE_PAUSED";
                } else if (state == 3) {
                    string = "STATE_PLAYING";
                } else if (state == 4) {
                    string = "STATE_FAST_FORWARDING";
                } else if (state == 5) {
                    string = "STATE_REWINDING";
                } else if (state == 6) {
                    string = "STATE_BUFFERING";
                } else {
                    string = state == 7 ? "STATE_ERROR" : "UNKNOWN_STATE";
                }
                Logger2.log("update播放状态 playbackState = (state=" + string + ",position=" + playbackStateCompat.getPosition() + ")");
                // The state is published before the icon scan, so playbackState observers are
                // notified even when no play-mode action is present.
                playerViewModel.playbackState.setValue(playbackStateCompat);
                Iterable customActions = playbackStateCompat.getCustomActions();
                Intrinsics.checkNotNullExpressionValue(customActions, "getCustomActions(...)");
                // The scan stops at the first action whose id is ACTION_MIMI_PLAY_MODE, whether or
                // not its icon changed, so later matching actions are never examined.
                Iterator it = customActions.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    PlaybackStateCompat.CustomAction customAction = (PlaybackStateCompat.CustomAction) it.next();
                    if (Intrinsics.areEqual("ACTION_MIMI_PLAY_MODE", customAction.getAction())) {
                        PlaybackStateCompat.CustomAction customAction2 = customAction instanceof PlaybackStateCompat.CustomAction ? customAction : null;
                        if (customAction2 != null) {
                            int icon = customAction2.getIcon();
                            Integer currentIcon = playerViewModel.playModeIcon.getValue();
                            // The icon is set only when it differs from the stored value or none
                            // is stored yet. This way an unchanged icon does not notify
                            // playModeIcon observers again.
                            if (currentIcon == null || icon != currentIcon.intValue()) {
                                playerViewModel.playModeIcon.setValue(customAction2.getIcon());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
