/*
 * A shared, stateless observer that casts each metadata update and only checks that it is
 * non-null. It throws on a null value and does nothing else.
 */
package app.playback.observers;

import android.support.v4.media.MediaMetadataCompat;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class MetadataLogObserver implements Observer {
    public static final MetadataLogObserver INSTANCE = new MetadataLogObserver();

    @Override
    public final void onChanged(Object obj) {
        Intrinsics.checkNotNullParameter((MediaMetadataCompat) obj, "it");
    }
}
