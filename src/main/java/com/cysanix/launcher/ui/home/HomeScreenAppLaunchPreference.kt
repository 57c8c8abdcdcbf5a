/*
 * Binds one target app to a preference-update callback, so each chosen launch preference is passed
 * along with that app's package name.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.settings.AppLaunchPreference

internal class HomeScreenAppLaunchPreference(
    private val onUpdateAppLaunchPreference: (String, AppLaunchPreference?) -> Unit,
    private val target: InstalledApp,
) : (AppLaunchPreference) -> Unit {
    override fun invoke(preference: AppLaunchPreference) {
        onUpdateAppLaunchPreference(target.packageName, preference)
    }
}
