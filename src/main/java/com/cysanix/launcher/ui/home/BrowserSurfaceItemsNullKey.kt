package com.cysanix.launcher.ui.home

// Default per-item value for lazy items: always null.
internal class BrowserSurfaceItemsNullKey : (Any?) -> Nothing? {
    /**
     * Nothing? allows only null, so every item maps to null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
