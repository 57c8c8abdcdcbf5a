/*
 * Function that takes a package name and a hidden flag and passes both, in that order, to
 * BrowserViewModel.setAppHidden.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class SetAppHiddenRef(
    private val viewModel: BrowserViewModel,
) : (String, Boolean) -> Unit {
    override fun invoke(packageName: String, hidden: Boolean) {
        viewModel.setAppHidden(packageName, hidden)
    }
}
