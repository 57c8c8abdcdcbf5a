/*
 * Binds one target app to a linked-app update callback, passing the target's package name first,
 * then the picked package name (which may be null) and the behavior.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.settings.LinkedAppBehavior

internal class HomeScreenAppLinkedPreference(
    private val onUpdateAppLinkedPreference: (String, String?, LinkedAppBehavior) -> Unit,
    private val target: InstalledApp,
) : (String?, LinkedAppBehavior) -> Unit {
    override fun invoke(packageName: String?, behavior: LinkedAppBehavior) {
        onUpdateAppLinkedPreference(target.packageName, packageName, behavior)
    }
}
