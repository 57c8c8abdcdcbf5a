package com.cysanix.launcher.ui.home

/**
 * Both arguments are ignored, so a null preference is accepted as well.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewAppLaunchPreferenceChange: (String, com.cysanix.settings.AppLaunchPreference?) -> Unit =
    { _, _ -> }
