package jp.tortetor.music.media.library.ext

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import app.core.AppGlobals
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import jp.tortetor.music.data.Result2
import jp.tortetor.music.data.repo.DefaultMusicsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException

/**
 * Prepares the player from a media id (a search query is a media id too) and carries out the
 * play list commands. The player's windows mirror the repository's list one to one.
 */
class MimiPlaybackPreparer(
    private val context: Context,
    private val serviceScope: CoroutineScope,
    private val musicSource: DefaultMusicsRepository,
    private val exoPlayer: ExoPlayer,
    dataSourceFactory: DataSource.Factory
) : MediaSessionConnector.PlaybackPreparer {

    /**
     * Rows not fetched yet play from "mimi://sound/<id>": the loader thread asks the repository
     * for the row (remote when needed) and opens its URL.
     */
    private val mediaSourceFactory = ProgressiveMediaSource.Factory(
        ResolvingDataSource.Factory(dataSourceFactory) { dataSpec -> resolve(dataSpec) })

    /**
     * Commands, preparations and the loader's lookups touch the repository one at a time, in the
     * order they came in (the list is cleared before the next sound is looked up).
     */
    private val listLock = Mutex()

    private fun inOrder(block: suspend () -> Unit) {
        serviceScope.launch { listLock.withLock { block() } }
    }

    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

    override fun onPrepare(playWhenReady: Boolean) {
        if (exoPlayer.mediaItemCount > 0) {
            exoPlayer.playWhenReady = playWhenReady
            exoPlayer.prepare()
        } else if (AppGlobals.currentMediaId != "@empty_media_id@") {
            prepareFromId(AppGlobals.currentMediaId, playWhenReady, null)
        }
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) =
        prepareFromId(mediaId, playWhenReady, extras)

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) =
        prepareFromId(query, playWhenReady, extras)

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

    private fun prepareFromId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        inOrder {
            extras?.getString("musics")?.let { replaceList(it) }
            var index = indexOf(mediaId)
            val music = musicSource[index]
            if (music == null || !music.isDataValid) {
                // The first sound is fetched before preparing, so its metadata is complete.
                musicSource.findById(mediaId)
                if (index == -1) {
                    musicSource.loadCachedMusics()
                    index = indexOf(mediaId)
                }
            }
            if (index == -1) {
                return@inOrder
            }

            exoPlayer.setMediaSources(buildMediaSources(), index, 0L)
            exoPlayer.playWhenReady = playWhenReady
            exoPlayer.prepare()
        }
    }

    override fun onCommand(player: Player, command: String, extras: Bundle?,
                           cb: ResultReceiver?): Boolean {
        when (command) {
            "jp.tortetor.music.command.REPLACE_LIST" -> {
                val json = extras?.getString("musics") ?: return true
                inOrder {
                    replaceList(json)
                    replaceAroundCurrent()
                    listChanged()
                }
            }
            "jp.tortetor.music.command.SKIP" ->
                player.seekTo(extras?.getInt("jp.tortetor.music.extras.MEDIA_INDEX") ?: 0, 0L)
            "jp.tortetor.music.command.NEXT" -> player.seekToNextMediaItem()
            "jp.tortetor.music.command.PREV" -> player.seekToPreviousMediaItem()
            "jp.tortetor.music.command.DEL_LIST_ITEM" -> {
                val index = extras?.getInt("jp.tortetor.music.extras.MEDIA_SOURCE_INDEX") ?: return true
                inOrder {
                    musicSource.deleteAt(index)
                    if (index < exoPlayer.mediaItemCount) exoPlayer.removeMediaItem(index)
                    listChanged()
                }
            }
            "jp.tortetor.music.command.CLEAR_LIST" -> {
                player.stop()
                player.clearMediaItems()
                inOrder { musicSource.refresh() }
            }
            "jp.tortetor.music.command.CLEAR_LIST_ONLY" -> inOrder { musicSource.refresh() }
            "jp.tortetor.music.command.REFRESH_DATA_STATUS" -> inOrder {
                // Paid rows become invalid, so the current sound is fetched again when it is one.
                musicSource.deleteAll()
                val current = exoPlayer.currentMediaItem?.mediaId ?: return@inOrder
                musicSource.loadCachedMusics()
                val music = musicSource[indexOf(current)] ?: return@inOrder
                if (!music.isDataValid) prepareFromId(current, true, null)
            }
            "jp.tortetor.music.command.MUSIC_STATUS" -> {
                val state = extras?.getParcelable<PlaybackStateCompat>("jp.tortetor.music.extras.MEDIA_STATUS")
                val current = exoPlayer.currentMediaItem?.mediaId
                if (state != null && current != null) {
                    inOrder { musicSource.updateLastPlayed(current, state.position) }
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * The list becomes the given sounds in their order (a drama's episodes), stored as rows still
     * to be fetched, or as fetched with their play positions when the repository fetched them.
     */
    private suspend fun replaceList(json: String) {
        musicSource.refresh()
        musicSource.searchMusics(json)
    }

    /** The browser's subscribers to the root (the play list sheet) load the changed list again. */
    private fun listChanged() = (context as? MediaBrowserServiceCompat)?.notifyChildrenChanged("/")

    private fun indexOf(mediaId: String) = musicSource.indexOfFirst { it.musicId == mediaId }

    private fun buildMediaSources(): List<MediaSource> = musicSource.map { music ->
        val uri = if (music.isDataValid) music.mediaUri else "mimi://sound/${music.musicId}"
        mediaSourceFactory.createMediaSource(
            MediaItem.Builder().setMediaId(music.musicId).setUri(uri).build())
    }

    /**
     * The new list around the sound that plays now, which keeps playing undisturbed.
     */
    private fun replaceAroundCurrent() {
        val current = exoPlayer.currentMediaItem?.mediaId ?: return
        val index = indexOf(current)
        if (index == -1) return
        val sources = buildMediaSources()
        val playing = exoPlayer.currentMediaItemIndex
        exoPlayer.removeMediaItems(playing + 1, exoPlayer.mediaItemCount)
        exoPlayer.removeMediaItems(0, playing)
        exoPlayer.addMediaSources(0, sources.subList(0, index))
        exoPlayer.addMediaSources(sources.subList(index + 1, sources.size))
    }

    private fun resolve(dataSpec: DataSpec): DataSpec {
        if (dataSpec.uri.scheme != "mimi") return dataSpec
        val id = dataSpec.uri.lastPathSegment ?: return dataSpec
        val result = runBlocking { listLock.withLock { musicSource.findById(id) } }
        if (result is Result2.Success) {
            return dataSpec.withUri(Uri.parse(result.data.mediaUri))
        }
        throw IOException("sound $id: ${(result as Result2.Failure).error}")
    }
}
