package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import kotlin.jvm.internal.Lambda

internal class HomeScreenAppToggleShortcut(
    private val onToggleAppShortcut: (String, Boolean) -> Unit,
    private val target: InstalledApp,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // Passes the toggle value for the fixed target, with no allowEditing check.
        onToggleAppShortcut(target.packageName, p1)
    }
}
