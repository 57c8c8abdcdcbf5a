/*
 * Takes a command option and does nothing with it when called.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.RomCommandOption

private object LaunchPreferencesOptionAction : (RomCommandOption) -> Unit {
    override fun invoke(input: RomCommandOption) {
    }
}
