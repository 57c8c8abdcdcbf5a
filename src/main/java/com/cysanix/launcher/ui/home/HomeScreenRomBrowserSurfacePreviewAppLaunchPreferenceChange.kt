/*
 * A private singleton two-argument callback; invoke takes a path string and an optional launch
 * preference, reads neither, and returns Unit.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.AppLaunchPreference

/**
 * Ignores the path and accepts a null preference without checking it.
 */
private object HomeScreenRomBrowserSurfacePreviewAppLaunchPreferenceChange : (String, AppLaunchPreference?) -> Unit {
    override fun invoke(path: String, preference: AppLaunchPreference?) = Unit
}
