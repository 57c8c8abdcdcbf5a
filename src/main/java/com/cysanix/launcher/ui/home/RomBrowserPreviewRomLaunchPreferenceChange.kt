/*
 * Singleton (String, AppLaunchPreference?) -> Unit callback whose invoke returns Unit with no
 * effect.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.AppLaunchPreference

/**
 * A null preference is accepted and ignored like any other value.
 */
internal object RomBrowserPreviewRomLaunchPreferenceChange : (String, AppLaunchPreference?) -> Unit {
    override fun invoke(romId: String, preference: AppLaunchPreference?) = Unit
}
