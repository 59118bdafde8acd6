/*
 * A view contract that declares nothing beyond what IView provides.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IView;

public interface EmptyView extends IView {
}
