/*
 * A private singleton callback for a ROM item and optional position; invoke returns Unit
 * immediately.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

/**
 * A no-op that accepts a null position; both arguments are ignored.
 */
private object HomeScreenRomBrowserSurfacePreviewLaunchRom : (RomItem, Int?) -> Unit {
    override fun invoke(item: RomItem, position: Int?) = Unit
}
