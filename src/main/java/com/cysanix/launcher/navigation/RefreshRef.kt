/*
 * Function object whose every call invokes refresh on the BrowserViewModel it holds.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class RefreshRef(
    private val viewModel: BrowserViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
