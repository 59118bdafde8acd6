/*
 * Wraps a platform MediaPlayer and fans its prepared, completion and release events out to the
 * registered listeners as one state-change signal.
 */
package playback;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform media player behind the Player interface; each state change reaches every
 * listener.
 */
public class PlayerImpl implements Player {
    private final Context context;
    private final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;

    public PlayerImpl(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> notifyStateChanged());
        mediaPlayer.setOnCompletionListener(mp -> notifyStateChanged());
    }

    @Override
    public void addListener(StateListener listener) {
        // addIfAbsent keeps a listener that is added twice from being called twice per change.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void release() {
        // A second release finds null and does nothing, so it sends no extra notification.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        // The loop walks a snapshot of the list, so a listener added during a notification is
        // first called on the next change.
        for (StateListener listener : listeners) {
            listener.onStateChanged();
        }
    }
}
