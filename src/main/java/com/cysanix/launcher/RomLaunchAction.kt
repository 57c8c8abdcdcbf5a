/*
 * Function object that forwards a ROM and optional display id to MainActivity.launchRom.
 */
package com.cysanix.launcher

import com.cysanix.roms.RomItem

private class RomLaunchAction(
    private val receiver: MainActivity,
) : (RomItem, Int?) -> Unit {

    override fun invoke(rom: RomItem, displayId: Int?) {
        receiver.launchRom(rom, displayId)
    }
}
