package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

/**
 * The systemIds list is passed along as received, order included.
 */
internal class UpdateRomOrderRef(
    private val viewModel: BrowserViewModel,
) : (String, List<String>) -> Unit {
    override fun invoke(packageName: String, systemIds: List<String>) {
        viewModel.updateRomOrder(packageName, systemIds)
    }
}
