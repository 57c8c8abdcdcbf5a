/*
 * Stores the categories-as-list flag directly as a boolean preference.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setRomCategoriesAsList(asList: Boolean) {
    this[ROM_CATEGORIES_AS_LIST_KEY] = asList
}
