/*
 * Turns a per-item content-type function into an index lookup; an out-of-range index throws.
 */
package com.cysanix.launcher.ui.home

internal class LinkedAppItemsContentTypeFn(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
