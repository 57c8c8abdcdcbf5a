package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.settings.LinkedAppBehavior
import kotlin.jvm.internal.Lambda

internal class HomeScreenAppLinkedPreference(
    private val onUpdateAppLinkedPreference: (String, String?, LinkedAppBehavior) -> Unit,
    private val target: InstalledApp,
) : Lambda<Unit>(2), Function2<String?, LinkedAppBehavior, Unit> {
    override fun invoke(p1: String?, p2: LinkedAppBehavior) {
        // Both arguments are forwarded unchanged, including a null first one, after the target's
        // package name.
        onUpdateAppLinkedPreference(target.packageName, p1, p2)
    }
}
