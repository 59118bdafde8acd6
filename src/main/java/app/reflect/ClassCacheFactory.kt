@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.reflect

import kotlin.reflect.jvm.internal.CacheByClass

/**
 * 是否可用 ClassValue
 */
private val useClassValue = try {
    // Only probes that the class loads; any Throwable counts as unavailable.
    Class.forName("java.lang.ClassValue")
    true
} catch (ignored: Throwable) {
    false
}

/**
 * 创建类缓存
 *
 * @param V 值类型
 * @param compute 计算函数
 * @return 类值基类
 */
fun <V : Any> createClassCache(compute: (Class<*>) -> V): CacheByClass<V> = ClassCache(compute)
