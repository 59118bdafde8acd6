/*
 * A model contract that declares nothing beyond what IModel provides.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

public interface EmptyModel extends IModel {
}
