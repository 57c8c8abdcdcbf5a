/*
 * Maps an index to items[index] and returns that item's non-null key.
 */
package com.cysanix.launcher.ui.home

private class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
