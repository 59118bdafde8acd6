/*
 * Maps kotlin-reflect descriptors to reflection objects bound to one declaration container, acting
 * as a descriptor visitor. Property descriptors become property implementations chosen by receiver
 * count and mutability. Functions, getters, setters and constructors become KFunctionImpl objects,
 * and every other descriptor kind maps to null. The file-level Suppress lets it use kotlin-reflect
 * internal classes, and the Unit data argument is passed along but never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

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
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor

/**
 * KCallable映射器
 */
open class KCallableMapper(private val container: KDeclarationContainerImpl) : DeclarationDescriptorVisitor<Any?, Unit> {
    // 按接收者个数与是否可变选择属性实现
    final override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): Any? =
        when ((if (descriptor.extensionReceiverParameter != null) 1 else 0) + (if (descriptor.dispatchReceiverParameter != null) 1 else 0)) {
            // Receiver count is how many of the extension and dispatch receivers are non-null: 0, 1 or 2 selects the
            // Property0, 1 or 2 implementation, and isVar picks the mutable variant.
            0 -> if (descriptor.isVar) KMutableProperty0Impl<Any?>(container, descriptor) else KProperty0Impl<Any?>(container, descriptor)
            // Example: a member val of a class has a dispatch receiver and no extension receiver,
            // so the count is 1 and it yields KProperty1Impl; a top-level extension var also
            // counts 1 and yields KMutableProperty1Impl.
            1 -> if (descriptor.isVar) KMutableProperty1Impl<Any?, Any?>(container, descriptor) else KProperty1Impl<Any?, Any?>(container, descriptor)
            // A count of 2 comes from an extension property declared inside a class, which has
            // both a dispatch and an extension receiver.
            2 -> if (descriptor.isVar) KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor) else KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
        }

    /**
     * Getter, setter and constructor visits delegate here, so those descriptors also yield a KFunctionImpl.
     */
    final override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Unit): Any? = KFunctionImpl(container, descriptor)

    /**
     * Receiver and value parameters are not callables and yield null, so any caller of this
     * visitor must handle a null result.
     */
    final override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor, data: Unit): Any? = null

    /**
     * Type parameters likewise produce no reflection object.
     */
    final override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, data: Unit): Any? = null

    /**
     * The getter maps to a function object of its own, not to the property that owns it.
     */
    final override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor, data: Unit): Any? = visitFunctionDescriptor(descriptor, data)

    /**
     * Classes, package fragments, package views, modules and type aliases also map to null rather
     * than to class objects, so only properties and functions give a non-null result.
     */
    final override fun visitClassDescriptor(descriptor: ClassDescriptor, data: Unit): Any? = null

    final override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor, data: Unit): Any? = null

    /**
     * The setter likewise becomes a KFunctionImpl built on the setter descriptor and bound to the
     * same container.
     */
    final override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptor, data: Unit): Any? = visitFunctionDescriptor(descriptor, data)

    final override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor, data: Unit): Any? = null

    /**
     * The only non-final override, so a subclass may change how constructor descriptors are mapped.
     */
    override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor, data: Unit): Any? = visitFunctionDescriptor(descriptor, data)

    /**
     * Value parameters return null even though they are descriptors reached while visiting
     * functions.
     */
    final override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, data: Unit): Any? = null

    final override fun visitModuleDeclaration(descriptor: ModuleDescriptor, data: Unit): Any? = null

    final override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, data: Unit): Any? = null
}
