/*
 * Declares how classes are found, either by listing or name-testing within a package or by mapping
 * a ClassId to its descriptor.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassIdResolver {

    fun getClassIdsIn(packageFqName: FqName): Collection<ClassDescriptor>

    fun mapToClassId(classId: ClassId): ClassDescriptor?

    fun hasClassNamed(packageFqName: FqName, name: Name): Boolean
}
