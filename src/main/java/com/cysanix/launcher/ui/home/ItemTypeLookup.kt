package com.cysanix.launcher.ui.home

class ItemTypeLookup(
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * An index outside items throws here too, matching ItemKeyLookup.
     */
    override fun invoke(index: Int): Any? {
        // Only checks the index; items have no content type.
        items[index]
        return null
    }
}
