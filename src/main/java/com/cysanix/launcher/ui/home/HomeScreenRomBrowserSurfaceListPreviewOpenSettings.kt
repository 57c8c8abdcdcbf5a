/*
 * Holds a callback that takes no arguments and returns without any effect.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewOpenSettings: () -> Unit =
    {
    }
