package typesystem

import ee.r_2
import rc.j0_2

/**
 * Keeps one type parameter together with both its in and out projections.
 */
class TypeParameterProjections(val typeParameter: j0_2, val inProjection: r_2, val outProjection: r_2)
