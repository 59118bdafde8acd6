/*
 * Keeps each in-process MediaSession reachable by its token. setCallback registers the session in
 * SESSIONS. setMetadata, setQueue and sendSessionEvent first run the real method through the
 * reflector, then store metadata and queue by token and push the values to the controllers on that
 * token. dispatch is the entry point used by the controller and transport-control shadows to call
 * the session's private dispatch methods. reset clears every shared map and the controller list
 * between tests.
 */
package jp.tortetor.app.host;

import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric host: remembers each in-process MediaSession by its token, so controllers built on
 * that token reach it (Robolectric's session service drops their calls).
 */
@Implements(MediaSession.class)
public class ShadowLocalMediaSession extends ShadowMediaSession {
    /**
     * Filled only by setCallback, so a session that never sets a callback cannot receive commands
     * or transport controls.
     */
    static final Map<MediaSession.Token, MediaSession> SESSIONS = new ConcurrentHashMap<>();

    @RealObject
    MediaSession real;

    @Implementation
    protected void setCallback(MediaSession.Callback callback, Handler handler) {
        // @Direct runs the real setCallback, not this shadow again, so the session still gets its
        // callback handler.
        reflector(SessionReflector.class, real).setCallback(callback, handler);
        SESSIONS.put(real.getSessionToken(), real);
    }

    static final Map<MediaSession.Token, MediaMetadata> METADATA = new ConcurrentHashMap<>();

    /** The metadata reaches the controllers on this session's token. */
    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        reflector(SessionReflector.class, real).setMetadata(metadata);
        MediaSession.Token token = real.getSessionToken();
        // Null removes the entry, since ConcurrentHashMap rejects null values; controllers then
        // fall back to Robolectric's metadata.
        if (metadata == null) METADATA.remove(token); else METADATA.put(token, metadata);
        for (ShadowLocalMediaController controller : ShadowLocalMediaController.CONTROLLERS) {
            // Only controllers on this session's token hear it, even when several sessions exist.
            if (token.equals(controller.token())) controller.dispatchMetadata(metadata);
        }
    }

    static final Map<MediaSession.Token, List<MediaSession.QueueItem>> QUEUES = new ConcurrentHashMap<>();

    /** The queue reaches the controllers on this session's token. */
    @Implementation
    protected void setQueue(List<MediaSession.QueueItem> queue) {
        reflector(SessionReflector.class, real).setQueue(queue);
        MediaSession.Token token = real.getSessionToken();
        // As with metadata, null removes the entry, so getQueue on the controller returns null.
        if (queue == null) QUEUES.remove(token); else QUEUES.put(token, queue);
        for (ShadowLocalMediaController controller : ShadowLocalMediaController.CONTROLLERS) {
            if (token.equals(controller.token())) controller.executeOnQueueChanged(queue);
        }
    }

    /** Session events reach the controllers on this session's token. */
    @Implementation
    protected void sendSessionEvent(String event, Bundle extras) {
        reflector(SessionReflector.class, real).sendSessionEvent(event, extras);
        MediaSession.Token token = real.getSessionToken();
        for (ShadowLocalMediaController controller : ShadowLocalMediaController.CONTROLLERS) {
            if (token.equals(controller.token())) controller.dispatchSessionEvent(event, extras);
        }
    }

    @Resetter
    public static void reset() {
        // Static maps outlive a single test, so without this a later test could reach an earlier
        // test's session.
        SESSIONS.clear();
        METADATA.clear();
        QUEUES.clear();
        ShadowLocalMediaController.CONTROLLERS.clear();
        // Also runs Robolectric's own session reset, which this resetter replaces.
        ShadowMediaSession.reset();
    }

    /** Calls the session's own dispatch method, as a call from this app's package. */
    static void dispatch(MediaSession.Token token, String name, Class<?>[] types, Object... args) {
        MediaSession session = SESSIONS.get(token);
        // Calls for a token with no registered session are dropped silently.
        if (session == null) return;
        try {
            // The session's dispatch methods take the caller first, so one slot is prepended:
            // dispatch(token, "SeekTo", {long.class}, 5000L) calls dispatchSeekTo(RemoteUserInfo,
            // long) with (this app's info, 5000L).
            Class<?>[] allTypes = new Class<?>[types.length + 1];
            allTypes[0] = MediaSessionManager.RemoteUserInfo.class;
            System.arraycopy(types, 0, allTypes, 1, types.length);
            Object[] allArgs = new Object[args.length + 1];
            // The caller is this app's own package, pid and uid.
            allArgs[0] = new MediaSessionManager.RemoteUserInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), Process.myUid());
            System.arraycopy(args, 0, allArgs, 1, args.length);
            Method method = MediaSession.class.getDeclaredMethod("dispatch" + name, allTypes);
            // The dispatch methods are not public, so access must be opened before invoking.
            method.setAccessible(true);
            method.invoke(session, allArgs);
        } catch (ReflectiveOperationException e) {
            // A name or parameter list with no matching method ends up here as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setMetadata(MediaMetadata metadata);

        @Direct
        void setQueue(List<MediaSession.QueueItem> queue);

        @Direct
        void sendSessionEvent(String event, Bundle extras);
    }
}
