package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class HomeScreenDismissEditing(
    private val isEditingState: MutableState<Boolean>,
) : Lambda(0), Function0<Unit> {
    /**
     * Leaves edit mode; any app or ROM editing target is left untouched.
     */
    override fun invoke() {
        setIsEditing(isEditingState, false)
    }
}
