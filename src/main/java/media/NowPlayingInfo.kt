package media

/**
 * What the now-playing notification shows: the sound's id, title, subtitle and thumbnail URL.
 */
class NowPlayingInfo {
    @JvmField
    var id: String? = null

    @JvmField
    var title: CharSequence? = null

    @JvmField
    var subtitle: CharSequence? = null

    @JvmField
    var thumbnail: Any? = null
}
