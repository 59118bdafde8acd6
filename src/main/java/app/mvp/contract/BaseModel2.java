/*
 * A model contract that adds no methods beyond IModel itself.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

public interface BaseModel2 extends IModel {
}
