/*
 * Index-based key lookup that fetches items[index] and returns the key computed for it.
 */
package com.cysanix.launcher.ui.home

internal class LinkedAppItemsKeyFn(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
