package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

/**
 * Needs both romId and packageName, forwarded in the same order.
 */
internal class SetRomHiddenRef(
    private val viewModel: BrowserViewModel,
) : (String, String, Boolean) -> Unit {
    override fun invoke(romId: String, packageName: String, hidden: Boolean) {
        viewModel.setRomHidden(romId, packageName, hidden)
    }
}
