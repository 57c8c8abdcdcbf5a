/*
 * Sets or clears one tab's ROM order in a per-tab map: an empty cleaned list removes that tab's
 * entry, and an empty map removes the whole key.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.updateRomOrder(romIds: List<String>, tabId: String) {
    val orderMap = parseRomOrder(this[ROM_ORDER_KEY]).toMutableMap()
    val normalized = romIds.filter { it.isNotBlank() }.distinct()
    if (normalized.isEmpty()) orderMap.remove(tabId) else orderMap[tabId] = normalized
    if (orderMap.isEmpty()) remove(ROM_ORDER_KEY) else
        this[ROM_ORDER_KEY] = encodeRomOrder(orderMap)
}
