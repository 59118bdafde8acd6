package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import org.simple.eventbus.EventBus;

import app.ui.WebViewFragment;
import logging.Logger2;

/**
 * Opens links inside the app. Only web links are routed so far (to WebViewFragment through
 * "start_fragment"); the app's own tortetor:// routes belong to the deep-link work still open.
 */
public final class DeepLinks {
    public static void open(Activity activity, Uri uri) {
        if (uri != null) handleDeepLinkString(activity, uri.toString());
    }

    public static void handleDeepLinkString(Context context, String link) {
        if (URLUtil.isNetworkUrl(link)) {
            EventBus.getDefault().post(WebViewFragment.newInstance(link), "start_fragment");
        } else {
            Logger2.log("deep link not handled yet: " + link);
        }
    }
}
