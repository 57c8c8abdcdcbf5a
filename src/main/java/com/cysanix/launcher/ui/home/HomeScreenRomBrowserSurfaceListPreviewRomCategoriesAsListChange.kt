/*
 * Holds a callback that takes one Boolean, ignores it and does nothing.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomCategoriesAsListChange: (Boolean) -> Unit =
    {
    }
