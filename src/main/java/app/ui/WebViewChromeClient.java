/*
 * Passes a WebView's loading progress and page title to a WebViewFragment's progress bar and
 * header.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.allen.library.SuperTextView;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewFragment fragment;

    public WebViewChromeClient(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        View progressView = this.fragment.progressBar;
        if (progressView != null) {
            // The bar is hidden at 0 and 100 and shown in between, so it disappears once loading
            // completes. Example: 40 shows it, 100 hides it.
            progressView.setVisibility(progress != 100 && progress != 0 ? View.VISIBLE : View.GONE);
            this.fragment.progressBar.setProgress(progress);
        }
        // The title is also read on every progress update, so the header can follow the page
        // between title callbacks.
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title)) {
            SuperTextView titleBar = this.fragment.header;
            if (titleBar != null) {
                titleBar.setCenterString(title);
            }
        }
        super.onProgressChanged(webView, progress);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        // An empty title, or a header that is not set, leaves the header unchanged.
        if (!TextUtils.isEmpty(title)) {
            SuperTextView titleBar = this.fragment.header;
            if (titleBar != null) {
                titleBar.setCenterString(title);
            }
        }
        super.onReceivedTitle(webView, title);
    }
}
