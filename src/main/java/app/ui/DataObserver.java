/*
 * One LiveData observer class that serves two screens, chosen by kind. Kind 0 renders the
 * now-playing list into its binding, updating the count text, submitting the list and scrolling to
 * the playing row. Any other kind rebuilds a BrowseViewModel's media items when new metadata
 * arrives, pairing it with the connection's current playback state. Both target and owner are
 * stored untyped and cast per kind, so the constructor's argument order and types must match the
 * kind.
 */
package app.ui;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;

import java.util.Collections;
import java.util.List;

import jp.tortetor.app.mvp.ui.fragment.NowPlayingListFragment;
import jp.tortetor.app.mvp.viewmodels.BrowseViewModel;
import jp.tortetor.music.common.MusicServiceConnection;

import app.binding.NowPlayingBinding;

import kotlin.jvm.internal.Intrinsics;

import media.EmptyMetadata;

public final class DataObserver implements Observer {
    /**
     * Kind 0 needs a NowPlayingBinding target and a NowPlayingListFragment owner; any other value
     * needs a MusicServiceConnection and a BrowseViewModel, or the casts throw.
     */
    public final int kind;
    public final Object owner;
    public final Object target;

    @Override
    public final void onChanged(Object it) {
        switch (this.kind) {
            case 0:
                NowPlayingBinding nowPlayingBinding = (NowPlayingBinding)this.target;
                NowPlayingListFragment this$0 = (NowPlayingListFragment)this.owner;
                List datas = (List)it;
                NowPlayingListFragment.Companion companion = NowPlayingListFragment.Companion;
                Intrinsics.checkNotNullParameter(nowPlayingBinding, "$this_run");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(datas, "datas");
                SuperTextView superTextView = (SuperTextView)nowPlayingBinding.countText;
                // The count comes from the list size, so a list of 12 items passes 12 into the
                // format string.
                String string = this$0.getString(2131755320, new Object[]{Integer.valueOf(datas.size())});
                superTextView.setLeftString(string);
                this$0.adapter.submitList(datas);
                // The list scrolls to the playing row (the one with a play/pause icon).
                ((RecyclerView)nowPlayingBinding.recyclerView).post(() -> {
                    // Scans from the top and scrolls to the first item with a non-zero playback
                    // resource; with values [0, 0, R] it scrolls to index 2, and with no such item
                    // it does not scroll.
                    for (int index = 0; index < datas.size(); index++) {
                        if (((app.media2.MediaItemData) datas.get(index)).getPlaybackRes() != 0) {
                            nowPlayingBinding.recyclerView.scrollToPosition(index);
                            return;
                        }
                    }
                });
                return;
            default:
                MusicServiceConnection musicServiceConnection = (MusicServiceConnection)this.target;
                final BrowseViewModel this$02 = (BrowseViewModel)this.owner;
                MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat)it;
                Intrinsics.checkNotNullParameter(musicServiceConnection, "$musicServiceConnection");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(mediaMetadataCompat, "it");
                PlaybackStateCompat value = musicServiceConnection.playbackState.getValue();
                // Before the connection has any playback state, the EmptyMetadata fallback is
                // used, so buildMediaItems always gets a non-null state.
                PlaybackStateCompat playbackState = value == null ? EmptyMetadata.playbackState : value;
                Intrinsics.checkNotNull(playbackState);
                String string2 = mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
                // Metadata without a MEDIA_ID leaves mediaItemsData unchanged.
                if (string2 != null) {
                    this$02.mediaItemsData.setValue(this$02.buildMediaItems(playbackState, mediaMetadataCompat));
                }
                return;
        }
    }

    /**
     * Target comes first and owner second, the reverse of how the fields are declared.
     */
    public DataObserver(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.owner = obj2;
    }
}
