/*
 * A Glide MultiTransformation behind a generic varargs constructor; the base class applies the
 * transformations in the order given.
 */
package transform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

/** Transformations applied one after another. */
public class TransformationChain<T> extends MultiTransformation<T> {
    @SafeVarargs
    public TransformationChain(Transformation<T>... transformations) {
        super(transformations);
    }
}
