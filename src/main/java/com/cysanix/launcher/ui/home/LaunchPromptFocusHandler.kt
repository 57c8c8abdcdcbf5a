/*
 * Focus callback that copies the focused flag of its element into rememberFocused on every focus
 * change, so readers of that state recompose.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class LaunchPromptFocusHandler(
    private val rememberFocused: MutableState<Boolean>,
) : Function1<FocusState, Unit> {
  override fun invoke(state: FocusState) {
     rememberFocused.value = state.isFocused
  }
}
