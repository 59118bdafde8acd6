/*
 * Immutable pair of lower and upper bounds, covariant in their type.
 */
package typesystem

data class ApproximationBounds<out T>(val lower: T, val upper: T)
