@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.reflect

import kotlin.reflect.jvm.internal.CacheByClass
import java.util.concurrent.ConcurrentHashMap

/**
 * 类缓存
 *
 * @property compute 计算函数
 *
 * @param V  值类型
 */
class ClassCache<V : Any> constructor(private val compute: (Class<*>) -> V) : CacheByClass<V>() {
    /**
     * 缓存
     */
    private val cache = ConcurrentHashMap<Class<*>, V>()

    /**
     * 计算值
     *
     * @param type 类型
     * @return 值
     */
    override fun get(type: Class<*>): V {
        // Two threads may both compute a value for a new type; putIfAbsent keeps the first stored
        // one and both callers return it.
        return cache[type] ?: compute(type).let { cache.putIfAbsent(type, it) ?: it }
    }

    override fun clear() = cache.clear()
}
