package app.message.ui;

import com.chad.library.adapter.base.BaseViewHolder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;

import j2.f_2;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentMessage;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import app.util.DateFormats;
import app.ui.CommentDetailFragment;
import item.ListItem;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.TextFormat;

import org.simple.eventbus.EventBus;

public final class CommentMessageAdapter extends BaseItemProvider<ListItem, BaseViewHolder> {

    /**
     * Row type ids must differ between adapters sharing a list. This one is 1, system messages use
     * 2 and user notices use 4.
     */
    private static final int TYPE_COMMENT = 1;

    @Override
    public final int getItemType() {
        return TYPE_COMMENT;
    }

    @Override
    public final void onItemClick(Object o) {
        // The detail screen receives the CommentMessage as a Parcelable under "comment_message".
        ListItem item = (ListItem) o;
        EventBus bus = EventBus.getDefault();
        CommentMessage commentMessage = item.commentMessage;
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment_message", commentMessage);
        Fragment fragment = new CommentDetailFragment();
        fragment.setArguments(bundle);
        bus.post(fragment, "start_fragment");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_comment_message;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        ListItem listItem = (ListItem) item;
        CommentMessage commentMessage = listItem.commentMessage;
        // Items without a comment message are left unbound, so a recycled row keeps its previous
        // contents.
        if (commentMessage != null) {
            SuperTextView commentContent = (SuperTextView) helper.getView(R.id.stv_items);
            commentContent.setLeftString(commentMessage.getcUserName());
            commentContent.requestLayout();
            commentContent.setClickable(false);
            // Only isRead == 1 hides the unread icon. Any other value shows it.
            commentContent.getRightIconIV().setVisibility(commentMessage.getIsRead() == 1 ? View.GONE : View.VISIBLE);
            String formattedComment;
            if (listItem.starred) {
                formattedComment = commentMessage.getComment().getCommentContent();
            } else {
                // For example, aUserName "ken" and content "hi" give "返信 @ken: hi". Replies show
                // the content alone.
                formattedComment = String.format("返信 @%s: %s", commentMessage.getaUserName(), TextFormat.highlightMentions(commentMessage.getComment().getCommentContent()));
            }
            // Only the first "@name" is coloured. In the prefixed form that is the prefix, at
            // indices 3 to 7 in the example.
            String highlightString = new StringBuilder("@")
                    .append(commentMessage.getaUserName())
                    .toString();
            helper.setText(R.id.tv_comment, highlightKeyword(context, formattedComment, highlightString));
            helper.setText(R.id.tv_drama_title, commentMessage.getTitle());
            // ctime is in seconds. The 1000L multiplier makes milliseconds in long arithmetic.
            helper.setText(R.id.tv_time, DateFormats.formatDate(commentMessage.getComment().getCtime() * 1000L));

            ImageView avatarIv = (ImageView) helper.getView(R.id.iv_avatar);

            Glide.with(context)
                    .load(commentMessage.getComment().getIcon())
                    .apply(f_2.B())
                    .into(avatarIv);

            ImageView frontCoverIv = (ImageView) helper.getView(R.id.iv_program_image);
            Glide.with(context)
                    .load(commentMessage.getFrontCover())
                    .apply(f_2.A(new RoundedCornersTransformation(TextFormat.dpToPx(10.0F))))
                    .into(frontCoverIv);

            View frontCoverFl = helper.getView(R.id.fl_program_image);
            // Tapping the cover opens the program through action 0, using the comment's eid.
            frontCoverFl.setOnClickListener(new ActionClickListener(commentMessage, 0));
        }
    }

    /**
     * Colours the first occurrence of {@code keyword} in {@code text}.
     */
    public static CharSequence highlightKeyword(Context context, String text, String keyword) {
        SpannableStringBuilder highlighted = new SpannableStringBuilder(text);
        // If the keyword is absent, an uncoloured copy of the text is returned.
        int startIndex = text.indexOf(keyword);
        if (startIndex != -1) {
            int endIndex = startIndex + keyword.length();
            int color = context.getResources().getColor(R.color.message_color_text_link);
            // 0x21 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
            // coloured.
            highlighted.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0x21);
        }
        return highlighted;
    }
}
