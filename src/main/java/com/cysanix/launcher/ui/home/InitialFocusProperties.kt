/*
 * Sets focus properties so that focus entering the element goes to the given requester, and focus
 * cannot leave because exit returns FocusRequester.Cancel.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
private class InitialFocusProperties(
    private val initialFocusRequester: FocusRequester,
) : (FocusProperties) -> Unit {

    override fun invoke(focusProperties: FocusProperties) {
        // The requester is returned when focus enters, not captured as a target at setup.
        focusProperties.enter = { initialFocusRequester }
        focusProperties.exit = { FocusRequester.Cancel }
    }
}
