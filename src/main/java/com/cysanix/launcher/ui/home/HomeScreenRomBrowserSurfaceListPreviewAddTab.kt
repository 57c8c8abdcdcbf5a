/*
 * Holds a callback that takes no arguments and does nothing when invoked.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewAddTab: () -> Unit =
    {
    }
