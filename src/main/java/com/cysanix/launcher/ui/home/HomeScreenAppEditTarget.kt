/*
 * Sets the edited-app state to the given app when editing is allowed, and otherwise leaves that
 * state unchanged.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.apps.InstalledApp

internal class HomeScreenAppEditTarget(
    private val allowEditing: Boolean,
    private val editingAppTarget: MutableState<InstalledApp?>,
) : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) {
        if (allowEditing) {
            editingAppTarget.value = app
        }
    }
}
