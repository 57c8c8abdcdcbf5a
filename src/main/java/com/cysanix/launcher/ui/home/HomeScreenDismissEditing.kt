/*
 * Turns edit mode off by setting the shared editing state to false.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState

internal class HomeScreenDismissEditing(
    private val isEditingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isEditingState.value = false
    }
}
