package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor

/**
 * Exposes a declaration's descriptor as a read-only property.
 */
interface DescriptorHolder {
    /**
     * Descriptor of the declaration.
     */
    val descriptor: ClassifierDescriptor
}
