/*
 * Orders ROMs by a position index keyed by ROM id.
 */
package com.cysanix.launcher.state

import com.cysanix.roms.RomItem

internal fun sortRomsByOrder(
    roms: List<RomItem>,
    orderIndex: Map<String, Int>
): List<RomItem> {
    // Unknown ids map to Int.MAX_VALUE, so they trail in input order.
    return roms.sortedBy { orderIndex[it.id] ?: Int.MAX_VALUE }
}
