/*
 * Holds a callback that takes a string and a flag, ignores both and returns at once.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewAppShortcutChange: (String, Boolean) -> Unit =
    { _, _ -> }
