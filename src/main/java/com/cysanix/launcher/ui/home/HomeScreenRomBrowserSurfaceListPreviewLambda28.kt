package com.cysanix.launcher.ui.home

/**
 * The Boolean is never read, so true and false have identical effect.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewLambda28: (Boolean) -> Unit =
    {
    }
