/*
 * Builds a content-type callback that indexes into items for bounds checking and always reports
 * null.
 */
package com.cysanix.launcher.ui.home

private inline fun <T> indexedContentType(items: List<T>): (Int) -> Any? {
    return object : (Int) -> Any? {
        override fun invoke(index: Int): Any? {
            items[index]
            return null
        }
    }
}
