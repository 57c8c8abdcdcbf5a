/*
 * Holds a callback that takes one string, ignores it and does nothing.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewSearchQueryChange: (String) -> Unit =
    {
    }
