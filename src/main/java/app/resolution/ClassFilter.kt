/*
 * Filters candidate member functions of a class: one filter lets every function through, the other
 * drops those marked with the platform-dependent annotation.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated

interface ClassFilter {
     /**
      * A true result keeps the function.
      */
     fun accept(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean

    /**
     * The default for callers that need no filtering; it ignores both arguments.
     */
    object AcceptAllFilter: ClassFilter {
        override fun accept(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }

    /**
     * Rejects members annotated as platform dependent.
     */
    object NotPlatformDependentFilter: ClassFilter {
        override fun accept(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean {
            // The cast is unchecked. A descriptor that isn't Annotated throws ClassCastException.
            return !(descriptor as Annotated).annotations.hasAnnotation(PlatformDependentNames.PLATFORM_DEPENDENT)
        }
    }
}
