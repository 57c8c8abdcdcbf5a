/*
 * Turns an item-based key lookup into an index-based one over items.
 */
package com.cysanix.launcher.ui.home

internal class QuickAccessGridKeyOf(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
