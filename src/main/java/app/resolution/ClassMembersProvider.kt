/*
 * Declares how callers fetch a class's members and supertypes, returning collections rather than
 * single values so that absent members come back empty instead of null.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Every lookup is keyed by a class descriptor.
 */
interface ClassMembersProvider {

    /**
     * Matches by name, so the result may hold several overloads or none.
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    fun getSupertypeDescriptors(classDescriptor: ClassDescriptor): Collection<KotlinType>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    /**
     * Yields names only, not class descriptors.
     */
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Provides no members at all.
     */
    object EmptyClassMembersProvider: ClassMembersProvider {
        // Each answer is emptyList(), Kotlin's shared immutable empty list, so callers must not
        // try to add to it.
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }

        override fun getSupertypeDescriptors(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }
    }
}
