/*
 * Turns an item-to-key lambda into an index-based key lookup over items.
 */
package com.cysanix.launcher.ui.home

internal class BrowserSurfaceItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
