/*
 * Holds a callback that takes no arguments and changes nothing when invoked.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRefresh: () -> Unit =
    {
    }
