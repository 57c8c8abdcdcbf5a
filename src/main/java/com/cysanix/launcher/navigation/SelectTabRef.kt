/*
 * Function object that passes each tab id it receives to BrowserViewModel.selectTab.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class SelectTabRef(
    private val viewModel: BrowserViewModel,
) : (String) -> Unit {
    override fun invoke(tabId: String) {
        viewModel.selectTab(tabId)
    }
}
