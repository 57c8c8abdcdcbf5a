package com.cysanix.launcher.ui.home

/**
 * Both arguments are ignored, so true and false behave the same way.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewLambda22: (String, Boolean) -> Unit =
    { _, _ ->
    }
