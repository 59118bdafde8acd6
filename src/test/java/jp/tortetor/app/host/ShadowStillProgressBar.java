package jp.tortetor.app.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.ProgressBar;
import android.widget.SeekBar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric host: a progress bar set with animation takes the value at once. Robolectric moves
 * its clock a frame on for each frame an animation asks for, so a player seek bar animating each
 * 100 ms step would run the test clock seconds ahead within one step.
 */
@Implements(ProgressBar.class)
public class ShadowStillProgressBar extends ShadowView {
    @RealObject
    ProgressBar real;

    @Implementation
    protected void setProgress(int progress, boolean animate) {
        reflector(ProgressBarReflector.class, real).setProgressInternal(progress, false, false);
    }

    /** Seek bars take the same shadow (Robolectric's own seek-bar shadow would call the real code). */
    @Implements(SeekBar.class)
    public static class OfSeekBar extends ShadowStillProgressBar {
    }

    @ForType(ProgressBar.class)
    interface ProgressBarReflector {
        boolean setProgressInternal(int progress, boolean fromUser, boolean animate);
    }
}
