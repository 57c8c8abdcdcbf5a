package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.settings.AppLaunchPreference
import kotlin.jvm.internal.Lambda

internal class HomeScreenAppLaunchPreference(
    private val onUpdateAppLaunchPreference: (String, AppLaunchPreference?) -> Unit,
    private val target: InstalledApp,
) : Lambda<Unit>(1), Function1<AppLaunchPreference, Unit> {
    override fun invoke(p1: AppLaunchPreference) {
        // The value is never null here, although the callback also accepts null; keyed by package
        // name.
        onUpdateAppLaunchPreference(target.packageName, p1)
    }
}
