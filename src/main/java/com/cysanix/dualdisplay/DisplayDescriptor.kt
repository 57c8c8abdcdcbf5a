/*
 * Immutable snapshot of one display's identity, role, size, density and refresh rate.
 */
package com.cysanix.dualdisplay

data class DisplayDescriptor(
    val id: Int,
    val name: String,
    val isPrimary: Boolean,
    val isExternal: Boolean,
    val width: Int,
    val height: Int,
    val densityDpi: Int,
    val refreshRate: Float,
) {
    /**
     * Example: 1920 by 1080 gives about 1.78; a zero height gives 0 rather than a division by
     * zero.
     */
    val aspectRatio: Float
        get() = if (height == 0) 0f else width.toFloat() / height.toFloat()
}
