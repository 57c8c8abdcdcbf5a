package com.cysanix.launcher.state

import com.cysanix.roms.RomItem

/**
 * A ROM category (an emulator tab) picked on the home screen, or the tile that adds one.
 */
data class RomCategorySelection(
    val id: String,
    val title: String,
    val romCount: Int,
    val platformId: String? = null,
    val emulatorName: String? = null,
    val roms: List<RomItem> = emptyList(),
    val isAddTile: Boolean = false,
)
