/*
 * A view contract that adds no members beyond IView itself.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IView;

public interface SharedView extends IView {
}
