/*
 * Holds the annotation name that NotPlatformDependentFilter rejects members by.
 */
package app.resolution

object PlatformDependentNames {
    val PLATFORM_DEPENDENT = kotlin.reflect.jvm.internal.impl.name.FqName("kotlin.internal.PlatformDependent")
}
