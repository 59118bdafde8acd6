/*
 * Writes the token and equipId as two cookies on the configured base URL in the platform web-view
 * cookie store, then flushes them. updateUser is a plain alias for this.
 */
package pay;

import android.webkit.CookieManager;

import config.AppConfig;

/** Gives the web views the session: token and equip_id cookies for the backend's URL. */
public final class PayUpdater {
    public static void updateUser(String token, String equipId) {
        ensureWebCookie(token, equipId);
    }

    public static void ensureWebCookie(String token, String equipId) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String url = (String) AppConfig.defaultConfig.baseUrl;
        cookieManager.setCookie(url, "token=" + token);
        cookieManager.setCookie(url, "equip_id=" + equipId);
        // flush writes the cookies to storage right away instead of waiting for the store's own
        // sync.
        cookieManager.flush();
    }

    public static String toDisplayString(Object value) {
        // A null value becomes the text "null".
        return String.valueOf(value);
    }
}
