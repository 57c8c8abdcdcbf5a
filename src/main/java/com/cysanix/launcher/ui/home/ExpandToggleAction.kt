/*
 * Flips the shared expanded state on each call and ignores the Boolean it is passed.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState

internal class ExpandToggleAction(
    private val expanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        expanded.value = !expanded.value
    }
}
