/*
 * Fixes the target ROM's id as the first argument and passes the possibly null package name and
 * the behavior unchanged to the update callback.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem
import com.cysanix.settings.LinkedAppBehavior

internal class RomLinkedPreferenceHandler(private val onUpdateRomLinkedPreference: (String, String?, LinkedAppBehavior) -> Unit, private val target: RomItem) : (String?, LinkedAppBehavior) -> Unit {
    override fun invoke(packageName: String?, behavior: LinkedAppBehavior) {
        onUpdateRomLinkedPreference(target.id, packageName, behavior)
    }
}
