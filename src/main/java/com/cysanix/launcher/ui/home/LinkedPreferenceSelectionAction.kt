/*
 * Turns a change of the linked-app toggle into either a linked preference update or a request to
 * show the picker.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.apps.InstalledApp
import com.cysanix.settings.LinkedAppBehavior

internal class LinkedPreferenceSelectionAction(
    private val onLinkedPreferenceSelected: (String?, LinkedAppBehavior) -> Unit,
    private val selectedLinkedApp: InstalledApp?,
    private val candidates: List<InstalledApp>,
    private val showPicker: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Turning the toggle off clears the link by passing a null package with behavior None.
        if (!enabled) {
            onLinkedPreferenceSelected(null, LinkedAppBehavior.None)
        } else {
            val linkedApp = selectedLinkedApp
            // Turning it on reuses an existing selection with OppositeDisplay; with no selection
            // and no candidates, nothing happens.
            if (linkedApp != null) {
                onLinkedPreferenceSelected(linkedApp.packageName, LinkedAppBehavior.OppositeDisplay)
            } else if (candidates.isNotEmpty()) {
                // No linked app chosen yet: let the user pick one.
                showPicker.value = true
            }
        }
    }
}
