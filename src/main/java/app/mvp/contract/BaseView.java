/*
 * A view contract that adds no methods beyond IView itself.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IView;

public interface BaseView extends IView {
}
