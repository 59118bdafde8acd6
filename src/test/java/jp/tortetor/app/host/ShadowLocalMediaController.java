/*
 * Lets a MediaController on an in-process session's token reach that session. registerCallback
 * records the controller in a shared static list. ShadowLocalMediaSession walks that list and
 * calls dispatchMetadata, executeOnQueueChanged or dispatchSessionEvent on the controllers whose
 * token matches its own. getMetadata and getQueue read the session shadow's static maps by token,
 * and sendCommand goes through that shadow's dispatch. The list is cleared in the session shadow's
 * resetter.
 */
package jp.tortetor.app.host;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;

/**
 * Robolectric host: a controller built on an in-process session's token sends its commands to
 * that session and hears its metadata, queue and session events (Robolectric's session service
 * drops them). Use with ShadowLocalMediaSession and ShadowLocalTransportControls.
 */
@Implements(MediaController.class)
public class ShadowLocalMediaController extends ShadowMediaController {
    @RealObject
    MediaController realController;

    /**
     * Shared with ShadowLocalMediaSession; copy-on-write so a session can iterate it while a
     * callback registers another controller.
     */
    static final CopyOnWriteArrayList<ShadowLocalMediaController> CONTROLLERS = new CopyOnWriteArrayList<>();

    MediaSession.Token token() {
        return realController.getSessionToken();
    }

    @Implementation
    @Override
    protected void registerCallback(MediaController.Callback callback, Handler handler) {
        super.registerCallback(callback, handler);
        // A controller joins only when it registers a callback, and once however many it
        // registers; controllers without callbacks get no pushes.
        CONTROLLERS.addIfAbsent(this);
    }

    @Implementation
    @Override
    protected MediaMetadata getMetadata() {
        MediaMetadata metadata = ShadowLocalMediaSession.METADATA.get(token());
        // Falls back to Robolectric's value when the session has set no metadata or last set null.
        return metadata != null ? metadata : super.getMetadata();
    }

    @Implementation
    protected List<MediaSession.QueueItem> getQueue() {
        // Null until the session on this token has set a non-null queue.
        return ShadowLocalMediaSession.QUEUES.get(token());
    }

    void dispatchMetadata(MediaMetadata metadata) {
        for (MediaController.Callback callback : getCallbacks()) {
            callback.onMetadataChanged(metadata);
        }
    }

    void dispatchSessionEvent(String event, Bundle extras) {
        for (MediaController.Callback callback : getCallbacks()) {
            callback.onSessionEvent(event, extras);
        }
    }

    void executeOnQueueChanged(List<MediaSession.QueueItem> queue) {
        for (MediaController.Callback callback : getCallbacks()) {
            callback.onQueueChanged(queue);
        }
    }

    @Implementation
    protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
        // Dispatched as the session's Command, with a ResultReceiver; nothing happens if no
        // session is registered for this token.
        ShadowLocalMediaSession.dispatch(realController.getSessionToken(), "Command",
                new Class<?>[] {String.class, Bundle.class, ResultReceiver.class}, command, args, cb);
    }
}
