/*
 * Adapts BrowserViewModel.setRomBrowserLayoutMode into a one-argument function that forwards the
 * BrowserLayoutMode it receives on each call.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserViewModel

internal class SetRomBrowserLayoutModeRef(
    private val viewModel: BrowserViewModel,
) : (BrowserLayoutMode) -> Unit {
    override fun invoke(mode: BrowserLayoutMode) {
        viewModel.setRomBrowserLayoutMode(mode)
    }
}
