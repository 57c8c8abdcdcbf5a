/*
 * Returns FocusRequester.Cancel for every direction, so the focus system abandons any move out of
 * the group this rule is attached to.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
internal class RomCategoryExitFocus : (FocusDirection) -> FocusRequester {
    // Keeps focus from leaving the grid.
    override fun invoke(direction: FocusDirection): FocusRequester {
        return FocusRequester.Cancel
    }
}
