/*
 * A view contract whose only method hands callers its host Activity.
 */
package app.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;

public interface ActivityView extends IView {
    /**
     * 获取activity.
     */
    Activity getHostActivity();
}
