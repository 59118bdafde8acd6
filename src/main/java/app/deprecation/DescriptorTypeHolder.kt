package app.deprecation

import ad.d_2

object DescriptorTypeHolder {

    /**
     * Created once with the holder, and every use shares this instance.
     */
    val PLACEHOLDER = object : kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<d_2?>() {}
}
