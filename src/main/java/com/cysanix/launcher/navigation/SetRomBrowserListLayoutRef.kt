/*
 * Adapts BrowserViewModel.setRomBrowserListLayout into a one-argument function that forwards the
 * BrowserListLayout it receives on each call.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserListLayout
import com.cysanix.launcher.state.BrowserViewModel

internal class SetRomBrowserListLayoutRef(
    private val viewModel: BrowserViewModel,
) : (BrowserListLayout) -> Unit {
    override fun invoke(listLayout: BrowserListLayout) {
        viewModel.setRomBrowserListLayout(listLayout)
    }
}
