/*
 * Routes a link by its lower-cased scheme. Web and sound links become fragments posted under the
 * start_fragment tag, and anything else becomes an ACTION_VIEW intent. Every entry point ends in
 * handleDeepLink.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.simple.eventbus.EventBus;

import app.ui.WebViewFragment;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import logging.Logger2;

/**
 * Opens links inside the app: http(s) links in WebViewFragment, sound links
 * (tortetor://sound/<id>, mimi://sound/<id> from the notification) on the now-playing screen,
 * other schemes (market:, tel:, ...) through ACTION_VIEW. Null or empty links do nothing.
 */
public final class DeepLinks {
    public static void open(Activity activity, Uri uri) {
        handleDeepLink(activity, uri);
    }

    public static void open(Activity activity, String link) {
        handleDeepLinkString(activity, link);
    }

    public static void handleDeepLinkString(Context context, String link) {
        if (!TextUtils.isEmpty(link)) handleDeepLink(context, Uri.parse(link));
    }

    public static void handleDeepLink(Context context, Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) return;
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            EventBus.getDefault().post(WebViewFragment.newInstance(uri.toString()), "start_fragment");
        } else if (scheme.equals("tortetor") || scheme.equals("mimi")) {
            String id = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
            if ("sound".equals(uri.getHost()) && !TextUtils.isEmpty(id)) {
                EventBus.getDefault().post(NowPlayingFragment.newInstance(id), "start_fragment");
            } else {
                Logger2.log("deep link not handled: " + uri);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-Activity context has no task to start in, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.log("no app for " + uri);
            }
        }
    }
}
