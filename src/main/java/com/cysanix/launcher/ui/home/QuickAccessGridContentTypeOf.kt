/*
 * Turns an item-based content-type lookup into an index-based one over items.
 */
package com.cysanix.launcher.ui.home

internal class QuickAccessGridContentTypeOf(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
