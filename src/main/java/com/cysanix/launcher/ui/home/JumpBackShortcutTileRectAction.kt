/*
 * Receives a focus flag and a bounds rectangle, then ignores both.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Rect

private object JumpBackShortcutTileRectAction : (Boolean, Rect) -> Unit {
    override fun invoke(focused: Boolean, bounds: Rect) {
    }
}
