/*
 * Holds a callback that accepts a list of strings and discards it with no effect.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewAppOrderChange: (List<String>) -> Unit =
    {
    }
