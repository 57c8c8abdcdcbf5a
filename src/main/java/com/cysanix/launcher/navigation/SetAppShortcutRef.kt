/*
 * Function that takes a package name and an enabled flag and passes both, in that order, to
 * BrowserViewModel.setAppShortcut.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class SetAppShortcutRef(
    private val viewModel: BrowserViewModel,
) : (String, Boolean) -> Unit {
    override fun invoke(packageName: String, enabled: Boolean) {
        viewModel.setAppShortcut(packageName, enabled)
    }
}
