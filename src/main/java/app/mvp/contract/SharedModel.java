/*
 * A model contract that adds no members beyond IModel itself.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

public interface SharedModel extends IModel {
}
