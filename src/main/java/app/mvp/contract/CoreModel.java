/*
 * A model contract with no members of its own beyond IModel.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

public interface CoreModel extends IModel {
}
