/*
 * Observes playback LiveData, with kind choosing both the target and the value type. Kind 0 hides
 * the mini player when the Boolean is true and shows it when false. Kind 1 moves MainFragment's
 * progress bar to the Long position, but only while the progress is shown. Any other kind stores a
 * PlaybackStateCompat on MainActivityViewModel and publishes to isPlaying whether it is
 * STATE_PLAYING.
 */
package app.ui;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.lifecycle.Observer;

import logging.Logger2;
import app.logging.LogUtils;
import jp.tortetor.app.mvp.viewmodels.MainActivityViewModel;

public final class PlayerStateObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    @Override
    public final void onChanged(Object p1) {
        switch (kind) {
            case 0:
                MainFragment fragment = (MainFragment) target;
                Boolean value = (Boolean) p1;
                LogUtils.logMainFragment(fragment, new LogMessageSupplier(value, 0));
                fragment.miniPlayerContainer.setVisibility(value ? View.GONE : View.VISIBLE);
                break;
            case 1:
                MainFragment fragment1 = (MainFragment) target;
                Long value1 = (Long) p1;
                if (fragment1.isProgressShown()) {
                    // intValue drops the high bits of the long position to fit setProgress.
                    fragment1.progressView.setProgress(value1.intValue());
                }
                break;
            default:
                MainActivityViewModel viewModel = (MainActivityViewModel) target;
                PlaybackStateCompat it = (PlaybackStateCompat) p1;
                viewModel.playbackState = it;
                boolean iconVisible = it.getState() == PlaybackStateCompat.STATE_PLAYING;
                Logger2.log("update播放状态 是否正在播放 = " + iconVisible);
                // Reads the field just assigned, so the published value matches iconVisible.
                viewModel.isPlaying.setValue(viewModel.playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);
                return;
        }
    }

    public PlayerStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
