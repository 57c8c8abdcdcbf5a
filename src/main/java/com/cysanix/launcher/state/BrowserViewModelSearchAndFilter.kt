/*
 * Pairs the search text with its focus flag, passing both through unchanged.
 */
package com.cysanix.launcher.state

internal fun searchAndFilter(searchQuery: String, isSearchFocused: Boolean): Pair<String, Boolean> =
    searchQuery to isSearchFocused
