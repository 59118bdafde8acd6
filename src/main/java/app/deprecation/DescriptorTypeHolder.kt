/*
 * Holds one shared user-data key for deprecation info on callable descriptors; being an anonymous
 * object with no overrides, it matches only by identity.
 */
package app.deprecation

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DescriptorBasedDeprecationInfo

object DescriptorTypeHolder {

    val PLACEHOLDER = object : CallableDescriptor.UserDataKey<DescriptorBasedDeprecationInfo?> {}
}
