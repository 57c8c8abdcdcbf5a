/*
 * Clears the edited-app state by setting it to null, whatever app it held.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.apps.InstalledApp

internal class HomeScreenClearEditingApp(
    private val editingAppTarget: MutableState<InstalledApp?>,
) : () -> Unit {
    override fun invoke() {
        editingAppTarget.value = null
    }
}
