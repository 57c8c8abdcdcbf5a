/*
 * Turns a key function that takes an index and an item into a key lookup by index over a list.
 */
package com.cysanix.launcher.ui.home

class ItemKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws an exception here.
        return key(index, items[index])
    }
}
