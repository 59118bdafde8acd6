package jp.tortetor.app.host;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric host: the track plays its frames at its sample rate on the test clock. Robolectric's
 * own track counts every written frame as played at once, so a sound would end as fast as the
 * player can write it.
 */
@Implements(AudioTrack.class)
public class ShadowClockedAudioTrack extends ShadowAudioTrack {
    @RealObject
    AudioTrack real;

    /** Frames played before the last pause. */
    private long playedFrames;
    /** The clock time (ms) when playing last started, or -1 while paused. */
    private long playingSince = -1;

    @Implementation
    @Override
    protected void play() {
        super.play();
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        playedFrames = clockFrames();
        playingSince = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) Math.min(super.getPlaybackHeadPosition(), clockFrames());
    }

    private long clockFrames() {
        long playing = playingSince < 0 ? 0 : SystemClock.uptimeMillis() - playingSince;
        return playedFrames + playing * real.getSampleRate() / 1000;
    }
}
