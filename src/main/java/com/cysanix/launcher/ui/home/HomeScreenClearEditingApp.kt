package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.apps.InstalledApp
import kotlin.jvm.internal.Lambda

private class HomeScreenClearEditingApp(
    private val editingAppTarget: MutableState<InstalledApp?>,
) : Lambda(0), Function0<Unit> {
    override fun invoke() {
        // Clears only the app target; edit mode and any ROM target stay as they are.
        setEditingAppTarget(editingAppTarget, null)
    }
}
