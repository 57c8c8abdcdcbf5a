/*
 * Turns an index into a lazy-list key by passing the index and its item to key.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.BrowserTabState

internal class ItemKey(
    private val key: (Int, BrowserTabState) -> Any,
    private val items: List<BrowserTabState>,
) : (Int) -> Any {
    /** Invokes the bound action. */
    override fun invoke(index: Int): Any = key(index, items[index])
}
