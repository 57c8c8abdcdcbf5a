package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.BrowserTabState

internal class ItemContentType(
    private val items: List<BrowserTabState>,
) : (Int) -> Any? {
    /** All items share the default (null) content type. */
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside items, even though the result is always null.
        items[index]
        return null
    }
}
