/*
 * Immutable record pairing an id and a label with on-screen bounds as a Rect.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Rect

data class FocusCursorInfo(
    val id: String,
    val label: String,
    val bounds: Rect
)
