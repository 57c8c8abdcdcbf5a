/*
 * Builds a lazy-list key callback that passes each index and its item to keyProvider.
 */
package com.cysanix.launcher.ui.home

private inline fun <T> indexedItemKey(
    crossinline keyProvider: (Int, T) -> Any,
    items: List<T>,
): (Int) -> Any {
    return object : (Int) -> Any {
        override fun invoke(index: Int): Any = keyProvider(index, items[index])
    }
}
