/*
 * Maps a quick-access slot to its id, returned as an untyped key.
 */
package com.cysanix.launcher.ui.home

internal object QuickAccessSlotIdSelector : (QuickAccessSlotState) -> Any {
    override fun invoke(slot: QuickAccessSlotState): Any = slot.id
}
