/*
 * Stores the given remember flag in the shared rememberSelection state, replacing its earlier
 * value.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState

internal class HomeScreenRememberSelection(
    private val rememberSelection: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(remember: Boolean) {
        rememberSelection.value = remember
    }
}
