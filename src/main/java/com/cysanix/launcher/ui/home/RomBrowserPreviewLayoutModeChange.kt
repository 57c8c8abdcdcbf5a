/*
 * Singleton (BrowserLayoutMode) -> Unit callback; invoke returns Unit and reads nothing from the
 * mode.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.BrowserLayoutMode

/**
 * Every layout mode is ignored, so switching modes does nothing here.
 */
internal object RomBrowserPreviewLayoutModeChange : (BrowserLayoutMode) -> Unit {
    override fun invoke(mode: BrowserLayoutMode) = Unit
}
