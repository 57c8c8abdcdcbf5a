/*
 * Each call returns a new Compose state holding a nullable string id, starting at null.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LastSelectedRomCategoryIdState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
