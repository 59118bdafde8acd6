/*
 * Clickable span on CodeFragment text that hides the keyboard and then opens the privacy-rules
 * page through DeepLinks with the fragment's host, drawn without an underline.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.DeepLinks;

public final class PrivacySpan extends ClickableSpan {
    public final CodeFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.hideKeyboard();
        DeepLinks.handleDeepLinkString(this.owner.host, "https://link.app.example/rule/privacy");
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super is not called, so the default link colour is not applied either; the text keeps
        // its current paint colour.
        textPaint.setUnderlineText(false);
    }

    public PrivacySpan(CodeFragment codeFragment) {
        this.owner = codeFragment;
    }
}
