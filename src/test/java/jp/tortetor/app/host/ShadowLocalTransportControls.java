/*
 * Sends a controller's transport controls to the in-process session on its token. Each control
 * calls send with a dispatch-method suffix, its parameter types and its arguments. send looks up
 * the enclosing controller's token and passes everything to ShadowLocalMediaSession.dispatch. That
 * method prepends the caller and invokes the session's matching dispatch method. A control for a
 * token without a registered session does nothing.
 */
package jp.tortetor.app.host;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** Robolectric host: a controller's transport controls reach the in-process session. */
@Implements(MediaController.TransportControls.class)
public class ShadowLocalTransportControls {
    @RealObject
    MediaController.TransportControls real;

    private MediaSession.Token token() {
        // TransportControls is an inner class of MediaController; "this$0" holds the enclosing
        // controller, whose token names the session.
        MediaController outer = ReflectionHelpers.getField(real, "this$0");
        return outer.getSessionToken();
    }

    private void send(String name, Class<?>[] types, Object... args) {
        // The types array must match the dispatch method's parameters after the caller slot, or
        // dispatch throws IllegalStateException.
        ShadowLocalMediaSession.dispatch(token(), name, types, args);
    }

    @Implementation protected void prepare() { send("Prepare", new Class<?>[0]); }
    @Implementation protected void prepareFromMediaId(String id, Bundle extras) { send("PrepareFromMediaId", new Class<?>[] {String.class, Bundle.class}, id, extras); }
    @Implementation protected void prepareFromSearch(String query, Bundle extras) { send("PrepareFromSearch", new Class<?>[] {String.class, Bundle.class}, query, extras); }
    @Implementation protected void prepareFromUri(Uri uri, Bundle extras) { send("PrepareFromUri", new Class<?>[] {Uri.class, Bundle.class}, uri, extras); }
    @Implementation protected void play() { send("Play", new Class<?>[0]); }
    @Implementation protected void playFromMediaId(String id, Bundle extras) { send("PlayFromMediaId", new Class<?>[] {String.class, Bundle.class}, id, extras); }
    @Implementation protected void playFromSearch(String query, Bundle extras) { send("PlayFromSearch", new Class<?>[] {String.class, Bundle.class}, query, extras); }
    @Implementation protected void playFromUri(Uri uri, Bundle extras) { send("PlayFromUri", new Class<?>[] {Uri.class, Bundle.class}, uri, extras); }
    /**
     * The suffix is "SkipToItem", not the control's own name; the long id is passed as a primitive
     * long to match long.class.
     */
    @Implementation protected void skipToQueueItem(long id) { send("SkipToItem", new Class<?>[] {long.class}, id); }
    @Implementation protected void pause() { send("Pause", new Class<?>[0]); }
    @Implementation protected void stop() { send("Stop", new Class<?>[0]); }
    @Implementation protected void seekTo(long pos) { send("SeekTo", new Class<?>[] {long.class}, pos); }
    @Implementation protected void fastForward() { send("FastForward", new Class<?>[0]); }
    /**
     * Next and Previous use the session's short dispatch suffixes rather than the control names.
     */
    @Implementation protected void skipToNext() { send("Next", new Class<?>[0]); }
    @Implementation protected void rewind() { send("Rewind", new Class<?>[0]); }
    @Implementation protected void skipToPrevious() { send("Previous", new Class<?>[0]); }
    @Implementation protected void setPlaybackSpeed(float speed) { send("SetPlaybackSpeed", new Class<?>[] {float.class}, speed); }
    /**
     * The custom-action object is reduced to its action string and sent through the String
     * overload, so both reach the same dispatch.
     */
    @Implementation protected void sendCustomAction(PlaybackState.CustomAction action, Bundle args) { sendCustomAction(action.getAction(), args); }
    @Implementation protected void sendCustomAction(String action, Bundle args) { send("CustomAction", new Class<?>[] {String.class, Bundle.class}, action, args); }
}
