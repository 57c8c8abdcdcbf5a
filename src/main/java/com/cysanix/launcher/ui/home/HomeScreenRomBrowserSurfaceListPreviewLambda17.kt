package com.cysanix.launcher.ui.home

/**
 * Ignores both arguments; a null preference causes no error because nothing is read.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewLambda17: (String, com.cysanix.settings.AppLaunchPreference?) -> Unit =
    { _, _ -> }
