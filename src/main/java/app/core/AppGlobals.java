/*
 * Static state that other code sets: the application, the component, the ad-id manager, the cache
 * manager and the current media id. Many getters return the same application under different
 * names. Toasts are posted to the main looper so they can be requested from any thread.
 * encodeParameter turns URLEncoder's form encoding into percent-encoding.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import advertising.AdIdManager;
import app.component.AppComponent;
import app.integration.CacheManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The static app facade: the application, its component and the app-wide singletons, toasts and
 * URL encoding.
 */
public final class AppGlobals {
    public static Application application;
    /** The component, set by BaseApplication. */
    public static AppComponent instance;
    /**
     * Mirrors instance. setComponent writes both fields, so setting the component only through it
     * keeps them equal.
     */
    public static AppComponent component;
    public static AdIdManager adIdManager;
    public static final UserAgentProvider userAgentProvider = new UserAgentProvider();
    public static CacheManager cacheManager;
    /**
     * Marker for no current media until another id is stored.
     */
    public static String currentMediaId = "@empty_media_id@";

    private AppGlobals() {
    }

    public static void setComponent(AppComponent appComponent) {
        instance = appComponent;
        component = appComponent;
    }

    /** The user agent of the ad-id manager in use. */
    public static final class UserAgentProvider {
        public String getUserAgent() {
            // Uses whatever adIdManager holds at call time, so that field must be set first.
            return adIdManager.getUserAgent();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static RxErrorHandler errorHandler() {
        return instance.rxErrorHandler();
    }

    public static void showMessage(String message) {
        // Each call creates a new Handler on the main looper. The toast is posted rather than
        // shown directly, so it appears later even when called on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> Toast.makeText(application, message, Toast.LENGTH_SHORT).show());
    }

    public static void showMessage(int resId) {
        showMessage(application.getString(resId));
    }

    public static void showMessageRes(int resId) {
        showMessage(resId);
    }

    public static void showToast(String message) {
        showMessage(message);
    }

    public static void showToast(int resId) {
        showMessage(resId);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    /** UTF-8 percent-encoding (space as %20, '*' as %2A, '~' kept). */
    public static String encodeParameter(String s) {
        try {
            // Example: "a b*~" encodes to "a+b*%7E", and the replacements then turn it into
            // "a%20b%2A~".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** encodeParameter, keeping '/' when encodeSlash is false. */
    public static String encodeString(String s, boolean encodeSlash) {
        String encoded = encodeParameter(s);
        // With encodeSlash false, "a/b c" gives "a/b%20c" instead of "a%2Fb%20c".
        return encodeSlash ? encoded : encoded.replace("%2F", "/");
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
