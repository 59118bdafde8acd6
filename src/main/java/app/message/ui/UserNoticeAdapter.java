package app.message.ui;

import com.chad.library.adapter.base.BaseViewHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentMessage;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import app.util.DateFormats;
import app.ui.CommentDetailFragment;
import item.ListItem;
import com.chad.library.adapter.base.BaseViewHolder;

import org.simple.eventbus.EventBus;

/**
 * Binds user-notice rows (item type 4) and, like the comment adapter, opens the comment detail
 * screen on tap. convert fills the sender name, an unread marker, the notice title, a date and a
 * round avatar.
 */
public final class UserNoticeAdapter extends BaseItemProvider<ListItem, BaseViewHolder> {

    private static final int TYPE_USER_NOTICE = 4;

    @Override
    public final int getItemType() {
        return TYPE_USER_NOTICE;
    }

    @Override
    public final void onItemClick(Object o) {
        // The stored CommentMessage is passed whole, as a parcelable under "comment_message".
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
        return R.layout.item_user_notice;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        ListItem listItem = (ListItem) item;
        CommentMessage commentMessage = listItem.commentMessage;
        if (commentMessage != null) {
            SuperTextView commentContent = (SuperTextView) helper.getView(R.id.stv_items);
            commentContent.setLeftString(commentMessage.getUsername());
            commentContent.requestLayout();
            // Both row labels are made non-clickable, so taps reach the row's item click instead.
            commentContent.setClickable(false);
            helper.getView(R.id.stv_time).setClickable(false);
            // Shows the unread marker unless isRead is 1.
            commentContent.getRightIconIV().setVisibility(commentMessage.getIsRead() == 1 ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_comment, commentMessage.getTitle());
            SuperTextView timeTv = (SuperTextView) helper.getView(R.id.stv_time);
            // The notice time in seconds is scaled to milliseconds and shown on the time row's
            // right side.
            timeTv.setRightString(DateFormats.formatDate(commentMessage.getTime() * 1000L));
            ImageView avatarIv = (ImageView) helper.getView(R.id.iv_avatar);
            // The square placeholder shows while loading and stays if the icon fails to load;
            // circle crop applies to the loaded image.
            Glide.with(context)
                    .load(commentMessage.getIcon())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.placeholder_square)
                    .error(R.drawable.placeholder_square)
                    .into(avatarIv);
        }
    }
}
