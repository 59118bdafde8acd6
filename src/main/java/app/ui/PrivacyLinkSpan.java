/*
 * Clickable span for the privacy part of LoginFragment's agreement text. On tap it hides the
 * keyboard and opens the privacy page through DeepLinks.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.DeepLinks;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final LoginFragment owner;

    public PrivacyLinkSpan(LoginFragment _this) {
        this.owner = _this;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so no link colour or underline is drawn. The colour comes from the
        // ForegroundColorSpan on the same range.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        owner.hideSoftInput();
        DeepLinks.handleDeepLinkString(owner._mActivity, "https://link.example/rule/privacy");
    }
}
