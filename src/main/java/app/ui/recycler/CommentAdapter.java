/*
 * Binds comment rows for a list. Each CommentInfo fills in the user name, time, like count and
 * like state, mention-highlighted text and a circular avatar, and its flags decide which recommend
 * and reply sections show. Up to three sub-comments are nested in an inner SubCommentAdapter. When
 * clickEnabled is true, tapping a row posts a new CommentDetailFragment carrying the comment id to
 * the EventBus tag "start_fragment".
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.request.RequestOptions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentInfo;

import org.simple.eventbus.EventBus;

import app.ui.CommentDetailFragment;
import listener.SubCommentClickListener;
import app.util.TextFormat;
import app.util.DateFormats;

/**
 * @Description: 点评Adapter
 */
public final class CommentAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {
    
    /**
     * When false, onItemClick returns at once, so rows do not open the detail screen. The
     * one-argument constructor leaves it true.
     */
    public boolean clickEnabled = true;
    
    public CommentAdapter(List<CommentInfo> data) {
        super(R.layout.item_comment, data);
        // The adapter is its own row click listener, so onItemClick below receives the row taps.
        onItemClickListener = this;
    }
    
    public CommentAdapter(List<CommentInfo> data, boolean clickEnabled) {
        super(R.layout.item_comment, data);
        onItemClickListener = this;
        // 由参数决定是否开启点击跳转
        this.clickEnabled = clickEnabled;
    }
    
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CommentInfo info = (CommentInfo) item;
        helper.setText(R.id.username, info.getUserName());
        // ctime is in seconds and is scaled to milliseconds before formatting; for example 90
        // becomes 90000.
        helper.setText(R.id.createdt, DateFormats.formatDate(info.getCtime() * 1000L));
        helper.setText(R.id.tv_like, String.valueOf(info.getLikeNum()));
        // A like shows as selected only when getLiked() is exactly 1; any other value shows as not
        // liked.
        helper.getView(R.id.tv_like).setSelected(info.getLiked() == 1);
        helper.setText(R.id.content, TextFormat.highlightMentions(info.getCommentContent()));
        
        // setGone shows the view when the flag is true. The divider appears on every row except
        // the adapter's last position and rows flagged as the last recommended one.
        helper.setGone(R.id.topDivider, helper.getAdapterPosition() != data.size() - 1 && !info.isLastRecommend());
        helper.setGone(R.id.recommendHeader, info.isLastRecommend());
        helper.setGone(R.id.more_recommend, info.isLastRecommend() && info.isHasMoreRecommend());
        helper.addOnClickListener(R.id.recommendHeader);
        
        // Recommended comments show a header with the reply count, while other comments get the
        // reply button instead, so the two never show together.
        helper.setGone(R.id.sub_replies_header, info.isRecommend() && info.getSubCommentNum() > 0);
        helper.setText(R.id.sub_replies_header, String.format("%s 件の返信があります", info.getSubCommentNum()));
        
        helper.setGone(R.id.sub_replies_btn, info.getSubCommentNum() > 0 && !info.isRecommend());
        // The open link appears only past three replies, which matches the three-row cap on the
        // nested list below.
        helper.setGone(R.id.sub_comment_open, info.getSubCommentNum() > 3 && !info.isRecommend());
        helper.setText(R.id.sub_comment_open, String.format("%s 件の返信があります、表示>>", info.getSubCommentNum()));
        helper.addOnClickListener(R.id.more);
        helper.addOnClickListener(R.id.tv_like);
        
        if (info.getSubcomments() != null && info.getSubCommentNum() > 0) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.sub_recycler);
            // subList is a view of the first three elements, not a copy; with five sub-comments
            // only indexes 0 to 2 are shown.
            List<CommentInfo> subList = info.getSubcomments().size() > 3 ?
                    info.getSubcomments().subList(0, 3) : info.getSubcomments();
            SubCommentAdapter subCommentAdapter = new SubCommentAdapter(subList);
            // A fresh layout manager and adapter are built on every bind that has sub-comments,
            // and the click listener is wired to that new adapter and this holder.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(subCommentAdapter);
            subCommentAdapter.onItemClickListener = new SubCommentClickListener(this, subCommentAdapter, helper);
        }
        Glide.with(mContext).load(info.getIcon())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.placeholder_square)
                .into((ImageView) helper.getView(R.id.avatar));
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!clickEnabled) return;
        Bundle bundle = new Bundle();
        bundle.putInt("comment_id", ((CommentInfo) data.get(position)).getId());
        Fragment fragment = new CommentDetailFragment();
        fragment.setArguments(bundle);
        // Nothing is started here directly; the fragment is only posted, and whatever subscribes
        // to "start_fragment" decides how to show it.
        EventBus.getDefault().post(fragment, "start_fragment");
    }
}
