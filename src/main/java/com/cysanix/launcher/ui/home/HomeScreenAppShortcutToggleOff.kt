package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import kotlin.jvm.internal.Lambda

internal class HomeScreenAppShortcutToggleOff(
    private val allowEditing: Boolean,
    private val onToggleAppShortcut: (String, Boolean) -> Unit,
) : Lambda<Unit>(1), Function1<InstalledApp, Unit> {
    override fun invoke(p1: InstalledApp) {
        val app = p1
        if (allowEditing) {
            // Always passes false, keyed by package name; does nothing when editing is disallowed.
            onToggleAppShortcut(app.packageName, false)
        }
    }
}
