/*
 * Replaces a plain link span so that tapping it hands the URL to DeepLinks, using the owning
 * adapter's context.
 */
package app.message.ui;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.util.DeepLinks;

public final class UrlClickableSpan extends ClickableSpan {
    public final SystemMessageAdapter adapter;
    public final URLSpan span;

    public UrlClickableSpan(SystemMessageAdapter adapter, URLSpan span) {
        this.adapter = adapter;
        this.span = span;
    }

    @Override
    public final void onClick(View view) {
        DeepLinks.handleDeepLinkString(adapter.context, span.getURL());
    }
}
