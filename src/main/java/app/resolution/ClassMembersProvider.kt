package app.resolution

import ee.r_2
import kotlin.reflect.jvm.internal.impl.descriptors.h_2
import nd.e_2

/**
 * Every lookup is keyed by a class id of type rc.b_2.
 */
interface ClassMembersProvider {

    /**
     * Returns the functions matching name in the given class; it may be empty.
     */
    fun getFunctions(name: e_2, classDescriptor: rc.b_2): Collection<h_2>

    fun getSupertypeDescriptors(classDescriptor: rc.b_2): Collection<r_2>

    fun getConstructors(classDescriptor: rc.b_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.b_2>

    fun getNestedClassNames(classDescriptor: rc.b_2): Collection<e_2>

    /**
     * Provides no members at all.
     */
    object EmptyClassMembersProvider: ClassMembersProvider {
        // Every lookup returns an empty list, so callers get no members and need no null checks.
        override fun getFunctions(name: e_2, classDescriptor: rc.b_2): Collection<h_2> {
            return emptyList()
        }

        override fun getSupertypeDescriptors(classDescriptor: rc.b_2): Collection<r_2> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: rc.b_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.b_2> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: rc.b_2): Collection<e_2> {
            return emptyList()
        }
    }
}
