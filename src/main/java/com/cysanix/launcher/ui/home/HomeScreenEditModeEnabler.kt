/*
 * Turns edit mode on by setting the editing state to true, but only when editing is allowed;
 * otherwise it does nothing.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState

internal class HomeScreenEditModeEnabler(
    private val allowEditing: Boolean,
    private val isEditingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (allowEditing) {
            isEditingState.value = true
        }
    }
}
