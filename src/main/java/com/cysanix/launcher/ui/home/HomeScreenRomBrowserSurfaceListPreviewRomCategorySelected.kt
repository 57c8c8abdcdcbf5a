/*
 * Holds a callback that takes a RomCategorySelection, ignores it and does nothing.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomCategorySelected: (com.cysanix.launcher.state.RomCategorySelection) -> Unit =
    { _ -> }
