package app.reflect

import proto.ClassValueBase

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
fun <V : Any> createClassCache(compute: (Class<*>) -> V): ClassValueBase<V> = ClassCache(compute)
