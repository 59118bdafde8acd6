/*
 * Player service that creates an IjkMediaPlayer when asked and tears it down when the service is
 * destroyed. createPlayer has to run before onDestroy, which calls the player without a null
 * check.
 */
package jp.tortetor.app.player;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

import mediabrowser.BrowserServiceBase;

import mediaplayer.PlayerListener;

import playback.BasePlayerService;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerImplService extends BasePlayerService implements PlayerListener {

    public IjkMediaPlayer mediaPlayer;

    @Override
    public final void createPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.a = this;
    }

    @Override
    public final void loadChildren(String parentId, BrowserServiceBase.ChildrenResult<List<MediaBrowserCompat.MediaItem>> result) {

    }

    @Override
    public final void onDestroy() {
        // The player is stopped and released, and the field cleared, before the parent's own
        // teardown runs.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public final BrowserServiceBase.RootEntry getRoot(String clientPackageName) {
        return null;
    }
}
