/*
 * Holds a callback that takes a string and a nullable AppLaunchPreference and ignores both.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomLaunchPreferenceChange: (String, com.cysanix.settings.AppLaunchPreference?) -> Unit =
    { _, _ -> }
