package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.apps.InstalledApp
import kotlin.jvm.internal.Lambda

internal class HomeScreenAppEditTarget(
    private val allowEditing: Boolean,
    private val editingAppTarget: MutableState<InstalledApp?>,
) : Lambda<Unit>(1), Function1<InstalledApp, Unit> {
    override fun invoke(p1: InstalledApp) {
        val app = p1
        // Ignored when editing is disallowed, so the target keeps its previous value, possibly
        // null.
        if (allowEditing) {
            editingAppTarget.value = app
        }
    }
}
