/*
 * Orders deprecation objects by a level fixed at ERROR on both sides, so every comparison ties;
 * each compare validates both objects and then initializes both.
 */
package app.deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class AbstractDeprecationComparable() : Comparable<Any> {

    abstract fun ensureValid()

    abstract fun ensureInitialized()

    override fun compareTo(other: Any): Int {
        // Any argument of another type throws ClassCastException here.
        other as AbstractDeprecationComparable
        // Both sides resolve to ERROR
        ensureValid()
        val valueForCallSite = DeprecationLevelValue.ERROR
        other.ensureValid()
        val valueForCallSiteOther = DeprecationLevelValue.ERROR
        val result = valueForCallSite.compareTo(valueForCallSiteOther)
        if (result == 0) {
            ensureInitialized()
            other.ensureInitialized()
        }
        return result
    }
}
