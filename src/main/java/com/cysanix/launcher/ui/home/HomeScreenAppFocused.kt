package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import kotlin.jvm.internal.Lambda

private class HomeScreenAppFocused(
    private val handleAppFocused: (InstalledApp) -> Unit,
) : Lambda<Unit>(1), Function1<InstalledApp, Unit> {
    /**
     * Forwards focus with no editing check, unlike the ROM focus handler.
     */
    override fun invoke(p1: InstalledApp) {
        handleAppFocused(p1)
    }
}
