/*
 * The LoginFragment counterpart of TermsSpan: it hides that fragment's keyboard and opens the same
 * terms-of-use page through DeepLinks, drawn without an underline.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.DeepLinks;

public final class TermsSpan2 extends ClickableSpan {
    public final LoginFragment owner;

    @Override
    public final void onClick(View view) {
        this.owner.hideKeyboard();
        DeepLinks.handleDeepLinkString(this.owner.host, "https://link.app.example/rule/terms-of-use");
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super is not called, so the default link colour is not applied either; the text keeps
        // its current paint colour.
        textPaint.setUnderlineText(false);
    }

    public TermsSpan2(LoginFragment loginFragment) {
        this.owner = loginFragment;
    }
}
