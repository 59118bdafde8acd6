/*
 * Rebuilds a browse view model's media items whenever the playback state changes, combining the
 * new state with the connection's current metadata. The connection and the view model are captured
 * at construction. buildMediaItems receives both the state and the metadata, and its result is
 * published to mediaItemsData.
 */
package app.playback.observers;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import media.EmptyMetadata;

import jp.tortetor.app.mvp.viewmodels.BrowseViewModel;
import jp.tortetor.music.common.MusicServiceConnection;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStateObserver implements Observer {
    public final MusicServiceConnection connection;
    public final BrowseViewModel viewModel;

    public PlaybackStateObserver(MusicServiceConnection musicServiceConnection, BrowseViewModel browseViewModel) {
        this.connection = musicServiceConnection;
        this.viewModel = browseViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        MusicServiceConnection musicServiceConnection = this.connection;
        BrowseViewModel browseViewModel = this.viewModel;
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
        Intrinsics.checkNotNullParameter(musicServiceConnection, "$musicServiceConnection");
        Intrinsics.checkNotNullParameter(browseViewModel, "this$0");
        Intrinsics.checkNotNullParameter(playbackStateCompat, "it");
        // Before any metadata has been published, EmptyMetadata stands in, and the media-id test
        // below then decides whether to rebuild.
        MediaMetadataCompat currentMetadata = musicServiceConnection.metadata.getValue();
        if (currentMetadata == null) {
            currentMetadata = EmptyMetadata.metadata;
        }
        Intrinsics.checkNotNull(currentMetadata);
        // Items are rebuilt only when the metadata carries a media id. A state change with no
        // current item leaves mediaItemsData unchanged.
        if (currentMetadata.getString("android.media.metadata.MEDIA_ID") != null) {
            browseViewModel.mediaItemsData.setValue(browseViewModel.buildMediaItems(playbackStateCompat, currentMetadata));
        }
    }
}
