/*
 * Records what the home screen has focused: an app, a ROM or a ROM category. Every field starts
 * null.
 */
package com.cysanix.launcher.state

import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

data class GameSelectionState(
    val selectedGameId: String? = null,
    val selectionSource: String? = null,
    val selectedApp: InstalledApp? = null,
    val selectedRom: RomItem? = null,
    val selectedRomCategory: RomCategorySelection? = null,
)
