package com.cysanix.launcher.ui.home

/**
 * All three arguments are ignored, so either nullable string may be null.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewLambda19: (String, String?, String?) -> Unit =
    { _, _, _ -> }
