/*
 * Keeps a WebViewFragment's header title in step with the loaded page and takes over every link
 * navigation. Links starting with "mailto:" go to a SENDTO intent, and all other links go to
 * DeepLinks with the fragment's host.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.DeepLinks;

public final class BrowserWebViewClient extends WebViewClient {
    public final WebViewFragment owner;

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        String title = webView.getTitle();
        // A null or empty title leaves the header as it is, and so does a header that has not been
        // looked up yet.
        if (!TextUtils.isEmpty(title) && this.owner.header != null) {
            this.owner.header.setTitle(title);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Uri parse = Uri.parse(str);
        if (parse.toString().startsWith("mailto:")) {
            try {
                // Any exception from starting the intent, such as when no app handles SENDTO, is
                // swallowed and the tap does nothing.
                this.owner.startActivity(new Intent("android.intent.action.SENDTO", parse));
            } catch (Exception unused) {
            }
        } else {
            DeepLinks.handleDeepLink(this.owner.host, parse);
        }
        // Always returning true means the WebView itself never follows a clicked link.
        return true;
    }

    public BrowserWebViewClient(WebViewFragment webViewFragment) {
        this.owner = webViewFragment;
    }
}
