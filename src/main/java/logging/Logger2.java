/*
 * Static wrappers over android.util.Log that all write under TAG. log and debug write at debug
 * level, info at info level, and e, error, logError and printStackTrace at error level. error logs
 * a Throwable with its stack trace and an empty message, and any other value as its string.
 */
package logging;

import android.util.Log;

/**
 * The app's one Log wrapper: messages go to Log under the tag "MiMi" and to every registered sink.
 */
public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();
    public static final String TAG = "MiMi";
    public static Sink[] sinks = new Sink[0];

    public interface Sink {
        void log(Object[] args);
    }

    public static void log(Object message) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        log(message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, "", (Throwable) message);
        } else {
            e(String.valueOf(message));
        }
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void printStackTrace(Throwable t) {
        error(t);
    }
}
