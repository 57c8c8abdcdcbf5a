/*
 * Maps a list index to its item, then returns that item's content type.
 */
package com.cysanix.launcher.ui.home

private class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
