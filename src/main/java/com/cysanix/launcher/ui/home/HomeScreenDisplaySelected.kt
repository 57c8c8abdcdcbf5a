/*
 * Stores the chosen display id in the shared selected-display state, replacing any earlier value.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState

internal class HomeScreenDisplaySelected(
    private val selectedDisplayId: MutableState<Int?>,
) : (Int) -> Unit {
    override fun invoke(displayId: Int) {
        selectedDisplayId.value = displayId
    }
}
