package com.cysanix.launcher.ui.home

/**
 * Discards all three arguments, so any behavior value and null are fine.
 */
internal val HomeScreenRomBrowserSurfaceListPreviewRomLinkedPreferenceChange: (String, String?, com.cysanix.settings.LinkedAppBehavior) -> Unit =
    { _, _, _ -> }
