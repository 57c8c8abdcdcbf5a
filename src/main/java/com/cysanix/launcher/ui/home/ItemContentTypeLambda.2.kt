package com.cysanix.launcher.ui.home

/**
 * Content type of an indexed lazy list that sets none: every item reports null.
 */
class ItemContentTypeLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup is still made, so an out-of-range index fails here as it does for the key
        // lambda.
        items[index]
        return null
    }
}
