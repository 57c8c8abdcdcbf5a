package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

/**
 * Needs both tabId and romId, forwarded in the same order.
 */
internal class SetRomHiddenRef(
    private val viewModel: BrowserViewModel,
) : (String, String, Boolean) -> Unit {
    override fun invoke(tabId: String, romId: String, hidden: Boolean) {
        viewModel.setRomHidden(tabId, romId, hidden)
    }
}
