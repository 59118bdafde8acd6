package session;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * The media session of the bound player service.
 */
public final class SessionHelper {
    public final MediaSessionCompat session;

    public SessionHelper(Context context) {
        session = new MediaSessionCompat(context, "MediaPlayerImplService");
    }
}
