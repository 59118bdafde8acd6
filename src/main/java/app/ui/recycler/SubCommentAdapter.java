/*
 * Binds nested reply rows as a single line of the form "name: content", with the replier's name
 * coloured light blue by a foreground span.
 */
package app.ui.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentInfo;

public final class SubCommentAdapter extends BaseQuickAdapter {
    
    public SubCommentAdapter(List<CommentInfo> data) {
        super(R.layout.item_comment_sub_item, data);
    }
    
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CommentInfo info = (CommentInfo) item;
    
        Context context = mContext;
        // For a user "abc" writing "hi", the text is "abc: hi" and the name is found at index 0.
        String contentText = String.format("%s: %s", info.getUserName(), info.getCommentContent());
        String usernameText = info.getUserName();
    
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentText);
        // indexOf returns the first match, which is the leading name because the text starts with
        // it, so in the example the span covers indexes 0 to 3.
        int startIndex = contentText.indexOf(usernameText);
        if (startIndex != -1) {
            // The exclusive-exclusive flag keeps the colour from spreading to text inserted at
            // either edge of the name.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_text_light_blue)),
                    startIndex, 
                    startIndex + usernameText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    
        helper.setText(R.id.sub_comment_content, spannableStringBuilder);
        
    }
}
