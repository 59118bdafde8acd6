package app.reflect

import rc.d_2

/**
 * Exposes a declaration's descriptor as a read-only property.
 */
interface DescriptorHolder {
    /**
     * Descriptor of the declaration.
     */
    val descriptor: d_2
}
