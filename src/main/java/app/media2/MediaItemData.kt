/*
 * Describes one media list row and tells RecyclerView's DiffUtil how rows relate: identity by
 * mediaId, content by all four fields, and a partial-update payload when the playback icon
 * resource changes.
 */
package app.media2

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil

class MediaItemData(
    val mediaId: String,
    var windowIndex: Int,
    val title: String,
    @DrawableRes val playbackRes: Int
) {
    /**
     * Compares all four properties, matching hashCode below, which folds the same fields with the
     * multiplier 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemData) return false

        if (mediaId != other.mediaId) return false
        if (windowIndex != other.windowIndex) return false
        if (title != other.title) return false
        if (playbackRes != other.playbackRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        result = 31 * result + windowIndex
        result = 31 * result + title.hashCode()
        result = 31 * result + playbackRes
        return result
    }

    override fun toString(): String {
        return "MediaItemData(mediaId='$mediaId', windowIndex=$windowIndex, title='$title', playbackRes=$playbackRes)"
    }

    companion object {
        private const val PLAYBACK_RES_CHANGED = 1

        val DIFF_CALLBACK: DiffUtil.ItemCallback<MediaItemData> = object : DiffUtil.ItemCallback<MediaItemData>() {
            override fun areContentsTheSame(oldItem: MediaItemData, newItem: MediaItemData): Boolean {
                // Title is compared here as in equals, so a title change alone counts as
                // changed content.
                return oldItem.mediaId == newItem.mediaId &&
                        oldItem.title == newItem.title &&
                        oldItem.playbackRes == newItem.playbackRes &&
                        oldItem.windowIndex == newItem.windowIndex
            }

            // Rows sharing a mediaId count as the same item, so a changed windowIndex or title
            // shows up as a content change rather than a removal and insertion.
            override fun areItemsTheSame(oldItem: MediaItemData, newItem: MediaItemData): Boolean {
                return oldItem.mediaId == newItem.mediaId
            }

            // Returns the payload 1 when playbackRes differs, so the bind step can update just the
            // icon; null otherwise, for example after a title-only change, asks DiffUtil for a
            // full rebind.
            override fun getChangePayload(oldItem: MediaItemData, newItem: MediaItemData): Any? {
                return if (oldItem.playbackRes != newItem.playbackRes) {
                    PLAYBACK_RES_CHANGED
                } else null
            }
        }
    }
}
