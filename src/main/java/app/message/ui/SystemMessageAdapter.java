/*
 * Binds system-message rows in a multi-type list: title, unread marker, HTML content, date-time
 * and a divider. After the HTML is shown, each link span in it is replaced by a UrlClickableSpan,
 * so tapped links go to the app's deep-link handler. The view's movement method is set so these
 * spans respond to taps.
 */
package app.message.ui;

import com.chad.library.adapter.base.BaseViewHolder;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.SystemMessage;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import app.util.DateFormats;
import item.ListItem;
import com.chad.library.adapter.base.BaseViewHolder;

public final class SystemMessageAdapter extends BaseItemProvider<ListItem, BaseViewHolder> {

    /**
     * Item type 2 routes system messages to this provider; the constant keeps its name as written.
     */
    private static final int TYPE_SYMTEM_MESSAGE = 2;

    @Override
    public final int getItemType() {
        return TYPE_SYMTEM_MESSAGE;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_system_message;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        ListItem listItem = (ListItem) item;
        SystemMessage msg = listItem.systemMessage;

        if (msg != null) {
            SuperTextView titleTv = (SuperTextView) helper.getView(R.id.stv_title);
            titleTv.setLeftString(msg.getTitle());
            titleTv.requestLayout();
            titleTv.setEnabled(false);
            // The marker is hidden only when isRead equals 1.
            titleTv.getRightIconIV().setVisibility(msg.getIsRead() == 1 ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_comment, Html.fromHtml(msg.getContent()));
            // Seconds are scaled to milliseconds before formatting.
            helper.setText(R.id.tv_time, DateFormats.formatDateTime(msg.getTime() * 1000L));
            // Divider visibility depends on whether this row is the last item in the adapter's
            // data.
            helper.setGone(R.id.v_devide, helper.getAdapterPosition() < data.size() - 1);

            TextView textView = (TextView) helper.getView(R.id.tv_comment);

            // Without LinkMovementMethod, clickable spans in the TextView would not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = Html.fromHtml(msg.getContent());

            if (text instanceof Spannable) {
                int end = text.length();
                // Link positions are read from the text the view already displays, set just above
                // from the same HTML, so offsets match the new copy.
                Spannable spanner = (Spannable) textView.getText();
                URLSpan[] urls = spanner.getSpans(0, end, URLSpan.class);

                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans(); // should clear old spans

                // Each link keeps its start and end offsets but now routes through the adapter's
                // context.
                for (URLSpan url : urls) {
                    UrlClickableSpan click = new UrlClickableSpan(SystemMessageAdapter.this, url);
                    style.setSpan(click, spanner.getSpanStart(url), spanner.getSpanEnd(url), 0x21);
                }
                textView.setText(style);
            }
        }
    }
}
