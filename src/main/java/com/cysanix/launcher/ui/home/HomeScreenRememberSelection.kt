package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class HomeScreenRememberSelection(
    private val rememberSelection: MutableState<Boolean>,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // Stores the flag as given; nothing else happens here.
        rememberSelection.value = p1
    }
}
