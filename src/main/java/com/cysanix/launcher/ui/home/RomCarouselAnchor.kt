/*
 * Bundles index, offset and visibleCount; data-class equality compares all three integers.
 */
package com.cysanix.launcher.ui.home

internal data class RomCarouselAnchor(
    val index: Int,
    val offset: Int,
    val visibleCount: Int
)
