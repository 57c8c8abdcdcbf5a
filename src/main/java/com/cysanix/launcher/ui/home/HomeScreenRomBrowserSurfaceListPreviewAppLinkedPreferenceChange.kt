package com.cysanix.launcher.ui.home

/**
 * All three arguments are ignored; a null middle string is accepted unchanged.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewAppLinkedPreferenceChange: (String, String?, com.cysanix.settings.LinkedAppBehavior) -> Unit =
    { _, _, _ -> }
