/*
 * Adapts an item-to-content-type lambda into an index-based lookup over a fixed item list.
 */
package com.cysanix.launcher.ui.home

internal class BrowserSurfaceItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
