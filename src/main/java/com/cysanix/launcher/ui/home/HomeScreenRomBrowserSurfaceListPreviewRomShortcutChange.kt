/*
 * Holds a callback that takes a string and a flag and does nothing with either.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomShortcutChange: (String, Boolean) -> Unit =
    { _, _ -> }
