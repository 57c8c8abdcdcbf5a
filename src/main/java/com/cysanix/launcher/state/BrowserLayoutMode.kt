/*
 * Defines the layout choices for ROM tabs.
 */
package com.cysanix.launcher.state

/**
 * How a ROM tab shows its ROMs.
 */
enum class BrowserLayoutMode {
    Grid,
    List,
}

/**
 * The list layouts of a ROM tab, in the order that next() cycles through them.
 */
enum class BrowserListLayout {
    HorizontalCarousel,
    VerticalCarousel,
    CompactList;

    /**
     * The order wraps around: CompactList, ordinal 2, gives (2 + 1) % 3 = 0, which is
     * HorizontalCarousel.
     */
    fun next(): BrowserListLayout = entries[(ordinal + 1) % entries.size]
}
