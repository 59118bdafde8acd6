package app.playback.observers;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The player screen's state: the playback state and the icon of the current play mode. */
public class PlayerViewModel extends ViewModel {
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    public final MutableLiveData<Integer> playModeIcon = new MutableLiveData<>();
}
