package app.reflect

import proto.ClassValueBase
import java.util.concurrent.ConcurrentHashMap

/**
 * 类缓存
 *
 * @property compute 计算函数
 *
 * @param V  值类型
 */
class ClassCache<V : Any> constructor(private val compute: (Class<*>) -> V) : ClassValueBase<V>() {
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
}
