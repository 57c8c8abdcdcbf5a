/*
 * Singleton (BrowserListLayout) -> Unit callback whose invoke only returns Unit.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.BrowserListLayout

/**
 * The chosen layout is neither applied nor remembered.
 */
internal object RomBrowserPreviewListLayoutChange : (BrowserListLayout) -> Unit {
    override fun invoke(layout: BrowserListLayout) = Unit
}
