/*
 * Orders KParameter values by name, null names first; other argument types throw
 * ClassCastException.
 */
package app.reflect

import java.util.Comparator
import kotlin.reflect.KParameter

/**
 * 参数名称比较器
 */
class ParameterNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as KParameter).name, (b as KParameter).name)
}
