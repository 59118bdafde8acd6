package app.reflect

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import rc.a0_2
import rc.b0_2
import rc.b_2
import rc.c0
import rc.d0_2
import rc.h_2
import rc.i0_2
import rc.j0_2
import rc.m0_2
import rc.t_2
import rc.v_2
import rc.y_2
import app.version.d_2

/**
 * KCallable映射器
 */
open class KCallableMapper(private val container: KDeclarationContainerImpl) : h_2<Any?, d_2> {
    // 按接收者个数与是否可变选择属性实现
    final override fun d(descriptor: a0_2, data: d_2): Any? =
        when ((if (descriptor.f0() != null) 1 else 0) + (if (descriptor.m0() != null) 1 else 0)) {
            // Receiver count is how many of f0 and m0 are non-null: 0, 1 or 2 selects the
            // Property0, 1 or 2 implementation, and k0 picks the mutable variant.
            0 -> if (descriptor.k0()) KMutableProperty0Impl<Any?>(container, descriptor) else KProperty0Impl<Any?>(container, descriptor)
            1 -> if (descriptor.k0()) KMutableProperty1Impl<Any?, Any?>(container, descriptor) else KProperty1Impl<Any?, Any?>(container, descriptor)
            2 -> if (descriptor.k0()) KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor) else KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
        }

    /**
     * c, g and j delegate here, so those descriptors also yield a KFunctionImpl.
     */
    final override fun i(descriptor: FunctionDescriptor, data: d_2): Any? = KFunctionImpl(container, descriptor)

    /**
     * The remaining descriptor kinds map to null rather than throwing, so callers must handle a
     * null result.
     */
    final override fun a(descriptor: d0_2, data: d_2): Any? = null

    final override fun b(descriptor: j0_2, data: d_2): Any? = null

    final override fun c(descriptor: b0_2, data: d_2): Any? = i(descriptor, data)

    final override fun e(descriptor: b_2, data: d_2): Any? = null

    final override fun f(descriptor: v_2, data: d_2): Any? = null

    final override fun g(descriptor: c0, data: d_2): Any? = i(descriptor, data)

    final override fun h(descriptor: y_2, data: d_2): Any? = null

    /**
     * The only non-final override, so a subclass may change how c_2 descriptors are mapped.
     */
    override fun j(descriptor: c_2, data: d_2): Any? = i(descriptor, data)

    final override fun k(descriptor: m0_2, data: d_2): Any? = null

    final override fun l(descriptor: t_2, data: d_2): Any? = null

    final override fun m(descriptor: i0_2, data: d_2): Any? = null
}
