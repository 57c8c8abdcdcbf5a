/*
 * Binds one ROM so a one-argument launch preference callback forwards the ROM's id plus that
 * preference to the update callback.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem
import com.cysanix.settings.AppLaunchPreference

internal class RomLaunchPreferenceHandler(private val onUpdateRomLaunchPreference: (String, AppLaunchPreference) -> Unit, private val target: RomItem) : (AppLaunchPreference) -> Unit {
    override fun invoke(preference: AppLaunchPreference) {
        onUpdateRomLaunchPreference(target.id, preference)
    }
}
