/*
 * Closes the launch prompt without launching anything by setting its state to null, and clears the
 * selection only on single-panel layouts.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState

internal class HomeScreenLaunchPromptDismiss(
    private val isDualPanel: Boolean,
    private val clearSelectionAction: () -> Unit,
    private val launchPromptState: MutableState<LaunchPromptState?>,
) : () -> Unit {
    override fun invoke() {
        launchPromptState.value = null
        if (!isDualPanel) {
            clearSelectionAction.invoke()
        }
    }
}
