/*
 * Sets the shared picker flag to true when called, but only if candidates exist; an empty list
 * leaves the flag unchanged.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.apps.InstalledApp

internal class PickerOpenAction(
    private val candidates: List<InstalledApp>,
    private val showPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (candidates.isNotEmpty()) {
            showPicker.value = true
        }
    }
}
