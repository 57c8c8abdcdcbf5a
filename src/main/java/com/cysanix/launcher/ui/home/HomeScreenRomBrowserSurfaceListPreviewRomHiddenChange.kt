/*
 * Holds a callback that takes two strings and a flag and ignores every argument.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomHiddenChange: (String, String, Boolean) -> Unit =
    { _, _, _ ->
    }
