/*
 * Position callback that discards both the Boolean flag and bounds Rect.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Rect

/** Lambda for GameBrowserCard. */
internal object GameBrowserCardNoPositionAction : ((Boolean, Rect) -> Unit) {
    override fun invoke(flag: Boolean, bounds: Rect) {}
}
