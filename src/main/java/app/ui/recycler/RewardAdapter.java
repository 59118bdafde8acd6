/*
 * Shows a reward ranking. The first entry of the incoming list is pulled out and shown as a header
 * view, and the remaining entries become the adapter's rows, ranked from 2. The constructor builds
 * an empty-state text view, inflates the header layout and prepares circle-cropped avatar options,
 * then splits the data and calls bindTopReward before setting the rows. Rows for ranks 2 and 3 get
 * medal backgrounds and icons, and every other row has that styling reset.
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.UserRewardInfo;

import app.util.TextFormat;
import screen.ScreenUtils;

public final class RewardAdapter extends BaseQuickAdapter {
    
    /**
     * The rank-1 entry. It stays null when the incoming list is empty or null, and then no header
     * is added.
     */
    public UserRewardInfo topReward;
    /**
     * Every entry after the first, in the incoming order; it is null when there was nothing to
     * split.
     */
    public List<UserRewardInfo> rewardList;
    
    public Context context;
    /**
     * Its text, style and margins are prepared here, but this class does not attach it to the list
     * itself.
     */
    public TextView emptyView;
    public View rewardView;
    public RequestOptions requestOptions;
    
    public RewardAdapter(Context context, List<UserRewardInfo> data) {
        // null is passed to super here; rows arrive later through setNewData(rewardList).
        super(R.layout.item_user_reward, null);
        
        this.context = context;
        
        // 背景文本
        emptyView = new TextView(context);
        emptyView.setText(this.context.getString(R.string.main_list_empty));
        emptyView.setTextColor(context.getResources().getColor(R.color.color_text_default));
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        emptyView.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The negative top margin lifts the centred text 80dp above the middle, and 60dp is kept
        // clear on each side.
        layoutParams.topMargin = ScreenUtils.dpToPx(-80);
        layoutParams.leftMargin = ScreenUtils.dpToPx(60);
        layoutParams.rightMargin = ScreenUtils.dpToPx(60);
        emptyView.setLayoutParams(layoutParams);
        
        // Inflated with no parent, so the view can be added to the header container later.
        rewardView =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_user_reward_first_item, null);
        
        requestOptions =
                new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.user_reward_default_icon);
        
        if (data != null && data.size() > 0) {
            topReward = data.get(0);
            // The first element is removed from the caller's own list, so the list passed in is
            // one entry shorter afterwards. With four entries, one goes to topReward and three are
            // copied into rewardList.
            data.remove(0);
    
            rewardList = new ArrayList<>();
            rewardList.addAll(data);
            
            bindTopReward();
        }
        
        // When data was empty or null, rewardList is still null at this point.
        setNewData(rewardList);
    }
    
    /**
     * 设置排名第一的用户信息
     */
    public void bindTopReward() {
        // Without a header view or a top entry there is nothing to show, so the header is left as
        // it was.
        if (rewardView == null || topReward == null) return;
        // Removing a header that is already present keeps repeated calls from adding rewardView
        // twice.
        if (getHeaderLayoutCount() > 0) {
            removeHeaderView(rewardView);
        }
        
        // 把排名第一的视图作为头部加入
        int position = 0;
        // The header container is created on first use as a vertical layout that is full width and
        // wraps its content.
        if (headerLayout == null) {
            headerLayout = new LinearLayout(rewardView.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(rewardView, headerLayout.getChildCount());
        // The header row is announced only when rewardView is the container's sole child and no
        // empty view shows.
        if (headerLayout.getChildCount() == 1) {
            if (getEmptyViewCount() == 1) {
                // Position -1 marks that no insert notice is sent; otherwise the header is
                // announced at adapter position 0.
                position = -1;
            }
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        
        ((TextView) rewardView.findViewById(R.id.user_name))
                .setText(topReward.getUsername());
        
        ((TextView) rewardView.findViewById(R.id.message))
                .setText(topReward.getMessage());
        
        ((TextView) rewardView.findViewById(R.id.rewardCoin))
                .setText(TextFormat.formatCountWithUnit(topReward.getCoin(),
                        context.getString(R.string.currency_unit)));
        
        // The avatar uses the same circle crop and placeholder as the rows below.
        Glide.with(context).load(topReward.getAvatar())
                .apply(requestOptions)
                .into((ImageView) rewardView.findViewById(R.id.user_avatar));
        
    }
    
    @Override
    public void convert(BaseViewHolder holder, Object item) {
        UserRewardInfo info = (UserRewardInfo) item;
        
        // position is counted after the getHeaderLayoutCount() offset. The top reward holds rank 1, so row 0 shows
        // "2" and row 1 shows "3".
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        
        TextView textView = (TextView) holder.getView(R.id.userRankText);
        textView.setText(String.valueOf(position + 2));
        // Row 0 is rank 2 and gets the first medal background and icon, row 1 is rank 3 and gets
        // the second, and both use coloured 20sp text.
        if (position == 0) {
            holder.setBackgroundRes(R.id.rankBackground, R.drawable.medal1);
            // setGone with true shows the icon; the else branch hides it.
            holder.setGone(R.id.userRankIcon, true);
            Drawable drawable = ContextCompat
                    .getDrawable(context, R.drawable.user_reward_rank_first_icon);
            ((ImageView) holder.getView(R.id.userRankIcon)).setImageDrawable(drawable);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_bg_yellow));
        } else if (position == 1) {
            holder.setBackgroundRes(R.id.rankBackground, R.drawable.medal2);
            holder.setGone(R.id.userRankIcon, true);
            Drawable drawable = ContextCompat
                    .getDrawable(context, R.drawable.user_reward_rank_second_icon);
            ((ImageView) holder.getView(R.id.userRankIcon)).setImageDrawable(drawable);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_bg_green));
        } else {
            // Every style set for the first two rows is reset here, because a recycled holder may
            // still carry a medal from an earlier bind.
            holder.setBackgroundRes(R.id.rankBackground, 0);
            holder.setGone(R.id.userRankIcon, false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_text_default));
        }
    
        Glide.with(context).load(info.getAvatar())
                .apply(requestOptions)
                .into((ImageView) holder.getView(R.id.user_avatar));
        
        holder.setText(R.id.user_name, info.getUsername());
        holder.setText(R.id.message, info.getMessage());
        // Coins are formatted together with the currency unit string, the same way as in the
        // header.
        holder.setText(R.id.rewardCoin, TextFormat.formatCountWithUnit(info.getCoin(),
                context.getString(R.string.currency_unit)));
    }
}
