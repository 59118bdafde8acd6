package typesystem

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance

internal class CapturedProjectionSubstitution : TypeConstructorSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        // Keys that are not captured type constructors map to null.
        val typeProjection = key as? CapturedTypeConstructor ?: return null
        // When the projection is a star projection, the type is rewrapped with OUT_VARIANCE instead of returning the
        // projection itself.
        if (typeProjection.projection.isStarProjection) {
            return TypeProjectionImpl(Variance.OUT_VARIANCE, typeProjection.projection.getType())
        }
        return typeProjection.projection
    }

}
