package playback

import com.google.android.exoplayer2.DefaultLoadControl

/**
 * The music player's buffering policy: ExoPlayer's default one.
 */
class MusicLoadControl : DefaultLoadControl()
