package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class HomeScreenEditModeEnabler(
    private val allowEditing: Boolean,
    private val isEditingState: MutableState<Boolean>,
) : Lambda(0), Function0<Unit> {
    override fun invoke() {
        // Does nothing when editing is disallowed, and never turns edit mode off.
        if (allowEditing) {
            setIsEditing(isEditingState, true)
        }
    }
}
