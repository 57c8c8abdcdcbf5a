/*
 * Configures a focus group so that entering focus goes to the requester for the desired key, or to
 * the initial requester, and leaving the group is always cancelled.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.State
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
internal class RomCategoryFocusProperties(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val initialFocusRequester: FocusRequester,
    private val desiredFocusKey: State<String?>,
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // desiredFocusKey is passed as State and read only when focus actually enters, so a later
        // key change takes effect without rebuilding these properties.
        focusProperties.enter = RomCategoryEnterFocus(focusRequesters, initialFocusRequester, desiredFocusKey)
        focusProperties.exit = RomCategoryExitFocus()
    }
}
