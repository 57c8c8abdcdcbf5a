/*
 * Holds a callback that takes a string and a list of strings and discards both.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomOrderChange: (String, List<String>) -> Unit =
    { _, _ -> }
