/*
 * A view contract whose only method returns the host Activity.
 */
package app.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;

public interface ContextView extends IView {
    Activity getContext();
}
