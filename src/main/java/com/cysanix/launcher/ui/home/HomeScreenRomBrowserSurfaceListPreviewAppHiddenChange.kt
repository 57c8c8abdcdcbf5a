/*
 * Holds a callback that takes a string and a flag, ignores both and does nothing.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewAppHiddenChange: (String, Boolean) -> Unit =
    { _, _ ->
    }
