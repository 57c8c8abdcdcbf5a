package com.cysanix.launcher.ui.home

/**
 * Does nothing: the item and a null or non-null Int are both ignored.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewLambda11: (com.cysanix.roms.RomItem, Int?) -> Unit =
    { _, _ -> }
