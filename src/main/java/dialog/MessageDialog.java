/*
 * Builds a modal message dialog with a title, scrollable content, a link line and ok/cancel texts
 * through MessageDialogBuilder. The builder's constructor inflates the layout into a new
 * MessageDialog. setLinkedText, or applyAgreementSpans directly, fills the link line with
 * clickable spans. create() then shows the dialog with that view. Every link click first calls
 * AppSettings.instance.validateCachedUserData() and then passes a URL or string to onLinkClick if
 * a listener is set. PrivacyAgreeClickListener holds the builder and reads or changes the loading
 * flag and the button and text views.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.utils.CommonUtils;

import java.util.Objects;

import jp.tortetor.app.R;

import kotlin.jvm.internal.Intrinsics;

import screen.ScreenUtils;

import app.settings.AppSettings;

public final class MessageDialog {
    public Context context;
    public AlertDialog dialog;
    /**
     * Defaults to false. While true, a click in PrivacyAgreeClickListener fills in the texts
     * instead of closing the dialog.
     */
    public boolean loading;
    public TextView okButton;
    public TextView cancelButton;
    public TextView titleView;
    public TextView contentView;
    public TextView linkView;
    public View view;

    /**
     * The spans read the listener field when clicked, not when created, so listener may be
     * assigned at any point before a link is tapped.
     */
    public static final class MessageDialogBuilder {
        public final MessageDialog content;
        public ActionListener listener;

        /**
         * Styles a fixed string resource with two clickable, colored ranges given as character
         * offsets. The offsets depend on that resource's text: setSpan throws
         * IndexOutOfBoundsException if the string is shorter than 34 characters.
         */
        public final MessageDialogBuilder applyAgreementSpans() {
            String agreementText = this.content.context.getString(2131755211);
            SpannableString spannable = new SpannableString(agreementText);
            // Ends are exclusive. The first range covers 16 characters, 7 to 22, and the second
            // covers 10, 24 to 33, so offset 23 stays unstyled between them.
            int membershipStart = 7, membershipEnd = 23;
            int policyStart = 24, policyEnd = 34;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppSettings.instance.validateCachedUserData();
                    if (listener != null) listener.onLinkClick(CommonUtils.getStringSafely(2131755323));
                }
                @Override
                public void updateDrawState(TextPaint ds) { ds.setUnderlineText(false); }
            }, membershipStart, membershipEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(CommonUtils.getIntOrZero(2131034217)), membershipStart, membershipEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppSettings.instance.validateCachedUserData();
                    if (listener != null) listener.onLinkClick(CommonUtils.getStringSafely(2131755364));
                }
                @Override
                public void updateDrawState(TextPaint ds) { ds.setUnderlineText(false); }
            }, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(CommonUtils.getIntOrZero(2131034217)), policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.linkView.setText(spannable);
            return this;
        }

        /**
         * Shows the dialog before setting the window content so the custom view replaces
         * AlertDialog's default layout. With both cancel options off, neither an outside touch nor
         * the back key closes it; only a dismiss call does. The width is set to
         * ScreenUtils.toPx(300) and the height keeps the window default.
         */
        public final MessageDialog create() {
            MessageDialog m = content;
            Objects.requireNonNull(m);
            m.dialog = new AlertDialog.Builder(m.context).create();
            m.dialog.show();
            m.dialog.setCanceledOnTouchOutside(false);
            m.dialog.setCancelable(false);
            Window window = m.dialog.getWindow();
            if (window != null) {
                window.setContentView(m.view);
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ScreenUtils.toPx(300);
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(2131034442);
            }
            return content;
        }

        public MessageDialogBuilder(Context context) {
            content =new MessageDialog(context);
        }

        /**
         * Parses the text as HTML and swaps each URLSpan for a ClickableSpan that reports that
         * span's URL, plus the link color. Null or empty text, or a parse result that is not a
         * SpannableStringBuilder, falls back to applyAgreementSpans, so the fixed resource text is
         * shown instead.
         */
        public final MessageDialogBuilder setLinkedText(String agreementText) {
            if (TextUtils.isEmpty(agreementText)) {
                applyAgreementSpans();
                return this;
            }

            Intrinsics.checkNotNullParameter(agreementText, "<this>");
            // Flags 0 is the legacy HTML mode. Releases below API 24 use the three-argument
            // Html.fromHtml.
            final Spanned spanned = Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml(agreementText, 0, null, null) : Html.fromHtml(agreementText, null, null);
            Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(this, flags, imageGetter, tagHandler)");
            // The cast below needs a SpannableStringBuilder, so any other Spanned result takes the
            // fallback.
            if (!(spanned instanceof SpannableStringBuilder)) {
                applyAgreementSpans();
                return this;
            }
            SpannableStringBuilder builder = (SpannableStringBuilder) spanned;

            // Replace the HTML links with spans that report the URL to the listener
            URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                for (final URLSpan span : spans) {
                    // Each iteration captures its own span, so each link reports its own URL.
                    ClickableSpan linkSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            AppSettings.instance.validateCachedUserData();
                            if (listener != null) listener.onLinkClick(span.getURL());
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) { ds.setUnderlineText(false); }
                    };
                    // Start and end are read before removeSpan, because getSpanStart returns -1
                    // once a span is detached.
                    int start = builder.getSpanStart(span);
                    int end = builder.getSpanEnd(span);
                    builder.removeSpan(span);
                    builder.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(CommonUtils.getIntOrZero(2131034217)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            content.linkView.setText(builder);
            return this;
        }
    }

    /**
     * onLinkClick receives a link's URL or target string. onConfirm runs after the confirm click
     * in PrivacyAgreeClickListener.
     */
    public interface ActionListener {

        void onLinkClick(String str);

        void onConfirm();

    }

    /**
     * The layout is inflated and all views are looked up once here, so the builder can set text
     * before create() attaches the view. A highlight color of 0 makes the pressed-link background
     * transparent. LinkMovementMethod is what lets the ClickableSpans receive taps, and
     * ScrollingMovementMethod lets long content scroll inside its TextView.
     */
    public MessageDialog(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(2131427381, null);
        this.okButton = this.view.findViewById(R.id.ok_line);
        this.cancelButton = this.view.findViewById(R.id.cancel_button);
        this.titleView = view.findViewById(R.id.title);
        this.contentView = this.view.findViewById(R.id.content);
        this.linkView = this.view.findViewById(R.id.terms);
        this.linkView.setHighlightColor(0);
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
