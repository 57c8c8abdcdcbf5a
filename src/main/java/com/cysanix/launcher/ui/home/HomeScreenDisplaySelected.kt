package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class HomeScreenDisplaySelected(
    private val selectedDisplayId: MutableState<Int?>,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // Only records the chosen display id; nothing is launched here.
        selectedDisplayId.value = p1
    }
}
