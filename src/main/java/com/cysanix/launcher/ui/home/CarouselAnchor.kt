/*
 * Immutable carousel position made of an index, an offset and a visible count.
 */
package com.cysanix.launcher.ui.home

internal data class CarouselAnchor(
    val index: Int,
    val offset: Int,
    val visibleCount: Int
)
