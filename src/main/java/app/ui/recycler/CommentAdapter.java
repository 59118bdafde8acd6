package app.ui.recycler;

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
import util.DateFormats;

/**
 * @Description: 点评Adapter
 */
public final class CommentAdapter extends p2.b_2 implements p2.b_2.c_2 {
    
    public boolean clickEnabled = true;
    
    public CommentAdapter(List<CommentInfo> data) {
        super(R.layout.item_comment, data);
        t = this;
    }
    
    public CommentAdapter(List<CommentInfo> data, boolean clickEnabled) {
        super(R.layout.item_comment, data);
        t = this;
        // 该构造方法总是关闭点击跳转
        this.clickEnabled = false;
    }
    
    @Override
    public void m(p2.e_2 helper, Object item) {
        CommentInfo info = (CommentInfo) item;
        helper.B(R.id.username, info.getUserName());
        // getCtime() is multiplied by 1000L, so it is read as seconds and passed on as
        // milliseconds. The long literal keeps the product from overflowing int; 1700000000
        // seconds becomes 1700000000000.
        helper.B(R.id.createdt, DateFormats.formatDate(info.getCtime() * 1000L));
        helper.B(R.id.likeBtn, String.valueOf(info.getLikeNum()));
        // Only a getLiked() value of exactly 1 counts as liked. Any other value leaves the button
        // unselected.
        helper.y(R.id.likeBtn).setSelected(info.getLiked() == 1);
        helper.B(R.id.content, TextFormat.highlightMentions(info.getCommentContent()));
        
        helper.A(R.id.topDivider, helper.f() != I.size() - 1 && !info.isLastRecommend());
        helper.A(R.id.recommendHeader, info.isLastRecommend());
        helper.A(R.id.more_recommend, info.isLastRecommend() && info.isHasMoreRecommend());
        helper.x(R.id.recommendHeader);
        
        // The reply count appears in the header only for recommended comments. Non-recommended
        // ones use sub_replies_btn below.
        helper.A(R.id.sub_replies_header, info.isRecommend() && info.getSubCommentNum() > 0);
        helper.B(R.id.sub_replies_header, String.format("%s 件の返信があります", info.getSubCommentNum()));
        
        helper.A(R.id.sub_replies_btn, info.getSubCommentNum() > 0 && !info.isRecommend());
        // The "show" entry needs more than 3 replies, which matches the three-item cap on the
        // inline list below.
        helper.A(R.id.sub_comment_open, info.getSubCommentNum() > 3 && !info.isRecommend());
        helper.B(R.id.sub_comment_open, String.format("%s 件の返信があります、表示>>", info.getSubCommentNum()));
        helper.x(R.id.reply_btn);
        helper.x(R.id.likeBtn);
        
        // A new adapter and layout manager are set on each bind that has replies, so the row gets
        // this comment's list.
        if (info.getSubcomments() != null && info.getSubCommentNum() > 0) {
            RecyclerView recyclerView = (RecyclerView) helper.y(R.id.sub_recycler);
            // At most three replies are shown inline. subList is a view backed by
            // getSubcomments(), not a copy.
            List<CommentInfo> subList = info.getSubcomments().size() > 3 ?
                    info.getSubcomments().subList(0, 3) : info.getSubcomments();
            SubCommentAdapter subCommentAdapter = new SubCommentAdapter(subList);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(subCommentAdapter);
            subCommentAdapter.t = new SubCommentClickListener(this, subCommentAdapter, helper);
        }
        Glide.f(F).q(info.getIcon())
                .a(j2.f_2.B())
                .o(R.drawable.comment_avatar)
                .i(R.drawable.comment_avatar)
                .H((ImageView) helper.y(R.id.avatar));
    }
    
    @Override
    public void I(p2.b_2 adapter, View view, int position) {
        // A tap does nothing while clickEnabled is false.
        if (!clickEnabled) return;
        Bundle bundle = new Bundle();
        // The detail screen reads the comment id from "comment_id". It is opened by posting with
        // the "start_fragment" tag.
        bundle.putInt("comment_id", ((CommentInfo) I.get(position)).getId());
        Fragment fragment = new CommentDetailFragment();
        fragment.setArguments(bundle);
        EventBus.getDefault().post(fragment, "start_fragment");
    }
}
