/*
 * Keeps one quick-access slot's shortcut in Compose snapshot state under a fixed id, so
 * composables that read shortcut recompose when assignShortcut replaces it; null is accepted.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class QuickAccessSlotState(
    val id: String,
    shortcut: QuickAccessShortcutItem?
) {
    var shortcut: QuickAccessShortcutItem? by mutableStateOf(shortcut)
        private set

    fun assignShortcut(value: QuickAccessShortcutItem?) {
        shortcut = value
    }
}
