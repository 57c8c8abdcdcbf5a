/*
 * Holds a callback that takes a string and two nullable strings and ignores all three.
 */
package com.cysanix.launcher.ui.home

internal val HomeScreenRomBrowserSurfaceListPreviewRomCommandPreferenceChange: (String, String?, String?) -> Unit =
    { _, _, _ -> }
