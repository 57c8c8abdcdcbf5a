package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

/**
 * The romIds list is passed along as received, order included.
 */
internal class UpdateRomOrderRef(
    private val viewModel: BrowserViewModel,
) : (String, List<String>) -> Unit {
    override fun invoke(tabId: String, romIds: List<String>) {
        viewModel.updateRomOrder(tabId, romIds)
    }
}
