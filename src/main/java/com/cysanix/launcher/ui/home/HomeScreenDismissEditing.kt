package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class HomeScreenDismissEditing(
    private val isEditingState: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Leaves edit mode; any app or ROM editing target is left untouched.
     */
    override fun invoke() {
        isEditingState.value = false
    }
}
