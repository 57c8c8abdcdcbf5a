/*
 * Copies focus changes into the shared toggleFocused state, storing whether the observed element
 * has focus.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class ToggleFocusAction(
    private val toggleFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        toggleFocused.value = state.isFocused
    }
}
