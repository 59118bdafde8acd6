package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.h_2

interface ClassFilter {
     fun accept(classDescriptor: rc.b_2, descriptor: h_2): Boolean

    /**
     * Accepts every member regardless of its annotations.
     */
    object AcceptAllFilter: ClassFilter {
        override fun accept(classDescriptor: rc.b_2, descriptor: h_2): Boolean {
            return true
        }
    }

    /**
     * Rejects members annotated as platform dependent.
     */
    object NotPlatformDependentFilter: ClassFilter {
        override fun accept(classDescriptor: rc.b_2, descriptor: h_2): Boolean {
            // The cast is unchecked. A descriptor that isn't sc.b_2 throws ClassCastException.
            return !(descriptor as sc.b_2).annotations.b0(PlatformDependentNames.PLATFORM_DEPENDENT)
        }
    }
}
