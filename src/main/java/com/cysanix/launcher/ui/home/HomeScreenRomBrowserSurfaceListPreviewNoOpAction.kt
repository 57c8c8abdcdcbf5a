/*
 * Holds a no-argument callback with an empty body that is visible only inside this file.
 */
package com.cysanix.launcher.ui.home

private val HomeScreenRomBrowserSurfaceListPreviewNoOpAction: () -> Unit =
    {
    }
