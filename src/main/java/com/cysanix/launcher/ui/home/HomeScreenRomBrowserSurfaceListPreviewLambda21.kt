package com.cysanix.launcher.ui.home

/**
 * All three arguments are discarded; the Boolean flag changes nothing here.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewLambda21: (String, String, Boolean) -> Unit =
    { _, _, _ ->
    }
