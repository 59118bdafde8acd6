package typesystem

import ee.e0_2
import ee.f0_2
import ee.h0_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.n_2
import rd.b_2

internal class CapturedProjectionSubstitution : n_2() {
    override fun g(key: e0_2): f0_2? {
        // Keys that are not b_2 map to null.
        val typeProjection = key as? b_2 ?: return null
        // When c() holds, the type is rewrapped with OUT_VARIANCE instead of returning the
        // projection itself.
        if (typeProjection.b().c()) {
            return h0_2(Variance.OUT_VARIANCE, typeProjection.b().getType())
        }
        return typeProjection.b()
    }

}
