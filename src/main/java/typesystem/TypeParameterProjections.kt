/*
 * Pairs a type parameter descriptor with two Kotlin types, its in- and out-projection.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeParameterProjections(val typeParameter: TypeParameterDescriptor, val inProjection: KotlinType, val outProjection: KotlinType)
