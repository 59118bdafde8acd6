package app.resolution

object PlatformDependentNames {
    /**
     * Must match the annotation's fully qualified name exactly, or NotPlatformDependentFilter
     * accepts everything.
     */
    val PLATFORM_DEPENDENT = nd.c_2("kotlin.internal.PlatformDependent")
}
