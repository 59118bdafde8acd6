/*
 * Holds a lazy handle to Kotlin's default random generator.
 */
@file:JvmName("ErrorsKt")

package cn.solrirex.lib.utils

import kotlin.random.Random

@JvmField
val randomLazy: Lazy<Random> = lazy { Random }
