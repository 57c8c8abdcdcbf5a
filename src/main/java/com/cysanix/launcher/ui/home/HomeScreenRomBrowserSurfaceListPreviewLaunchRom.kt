/*
 * Holds a callback that takes a RomItem and an optional Int, ignores both and has no effect.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewLaunchRom: (com.cysanix.roms.RomItem, Int?) -> Unit =
    { _, _ -> }
