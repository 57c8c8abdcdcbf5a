/*
 * Binds one ROM to a three-argument update callback, sending the ROM's id with the chosen option's
 * label and command.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.RomCommandOption
import com.cysanix.roms.RomItem

internal class RomCommandPreferenceHandler(private val onUpdateRomCommandPreference: (String, String?, String?) -> Unit, private val target: RomItem) : (RomCommandOption?) -> Unit {
    override fun invoke(option: RomCommandOption?) {
        // A null option still triggers the callback, with both label and command null.
        if (option == null) {
            onUpdateRomCommandPreference(target.id, null, null)
        } else {
            onUpdateRomCommandPreference(target.id, option.label, option.command)
        }
    }
}
