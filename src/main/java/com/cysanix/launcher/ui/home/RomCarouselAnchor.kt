package com.cysanix.launcher.ui.home

/**
 * Carousel position given as item index, offset and count of visible items.
 */
private data class RomCarouselAnchor(
    val index: Int,
    val offset: Int,
    val visibleCount: Int
)
