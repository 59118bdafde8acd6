/*
 * A view contract that exposes its host Activity and applies a LikeStatus to a given TextView.
 */
package app.mvp.contract;

import android.app.Activity;
import android.widget.TextView;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.LikeStatus;

public interface LikeView extends IView {
    Activity getContext();
    void showLikeStatus(LikeStatus likeStatus, TextView textView);
}
