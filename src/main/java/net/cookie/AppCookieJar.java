/*
 * An OkHttp cookie jar backed by the platform web-view cookie store. Cookies from each response
 * are written there under the response URL, and cookies for a request are read back from the
 * stored header string and parsed.
 */
package net.cookie;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Shares cookies between the HTTP client and the web views (CookieManager). */
public final class AppCookieJar implements CookieJar {
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieManager manager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            manager.setCookie(url.toString(), cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        String header = CookieManager.getInstance().getCookie(url.toString());
        // If the store holds no cookies for this URL, an empty list is returned rather than null.
        if (header == null) return result;
        for (String part : header.split(";")) {
            // The header holds name=value pairs separated by semicolons, so "a=1; b=2" yields two
            // cookies. Parts that Cookie.parse rejects come back as null and are skipped.
            Cookie cookie = Cookie.parse(url, part.trim());
            if (cookie != null) result.add(cookie);
        }
        return result;
    }
}
