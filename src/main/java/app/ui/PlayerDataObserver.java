/*
 * Observes two LiveData streams for MainFragment, chosen by kind. Kind 0 receives an Event
 * wrapping NowPlayingMetadata and logs it lazily. When metadata is present, it sets hasNewData,
 * loads the album art into the round play icon with a fallback drawable, and resets the progress
 * bar for the new track. Any other kind treats the value as a message string and shows it as a
 * toast.
 */
package app.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import app.event.Event;
import app.logging.LogUtils;
import app.media2.NowPlayingMetadata;
import app.fragment.SupportBaseFragment;
import com.bumptech.glide.request.RequestOptions;

import jp.tortetor.app.R;

public final class PlayerDataObserver implements Observer<Object> {
    public final MainFragment target;
    public final int kind;

    @Override
    public final void onChanged(Object p1) {
        switch (kind) {
            case 0:
                MainFragment fragment = target;
                Event event = (Event) p1;
                LogUtils.logMainFragment(fragment, new LogMessageSupplier(event, 1));
                // A null event or null content leaves the player views unchanged. hasNewData is set
                // only when metadata arrives.
                if (event != null) {
                    NowPlayingMetadata content = (NowPlayingMetadata) event.getContent();
                    LogUtils.logMainFragment(fragment, new LazyMessageSupplier(content, 3));
                    if (content != null) {
                        fragment.hasNewData = true;
                        Glide.with(fragment.playIcon)
                                .load(content.albumArtUri)
                                .apply(RequestOptions.circleCropTransform())
                                .placeholder(R.drawable.play_rotation)
                                .error(R.drawable.play_rotation)
                                .into(fragment.playIcon);
                        // The bar's maximum comes from the track duration. PlayerStateObserver
                        // kind 1 then sets progress on the same scale, starting from 0.
                        fragment.progressView.setMax((int) content.duration);
                        fragment.progressView.setProgress(0);
                    }
                }
                break;
            default:
                SupportBaseFragment fragment1 = target;
                String it = (String) p1;
                // A null message shows no toast.
                if (it != null) {
                    Toast.makeText(fragment1.activity, it, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }

    public PlayerDataObserver(MainFragment mainFragment, int kind) {
        this.kind = kind;
        this.target = mainFragment;
    }
}
