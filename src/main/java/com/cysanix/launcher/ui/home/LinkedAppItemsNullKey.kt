/*
 * Item function that returns null for every item, whatever it is given.
 */
package com.cysanix.launcher.ui.home

internal object LinkedAppItemsNullKey : Function1<Any?, Void?> {
  override fun invoke(item: Any?): Void? {
    return null
  }
}
