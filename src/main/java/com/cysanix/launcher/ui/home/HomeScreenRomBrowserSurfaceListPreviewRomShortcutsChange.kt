/*
 * Holds a callback that accepts a list of strings and has no effect.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomShortcutsChange: (List<String>) -> Unit =
    {
    }
