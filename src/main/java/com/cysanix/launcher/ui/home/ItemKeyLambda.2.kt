package com.cysanix.launcher.ui.home

/**
 * Key of an indexed lazy list item: the [key] of the item at the given index.
 */
class ItemKeyLambda<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * An index outside items throws from the list lookup before key is called.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
