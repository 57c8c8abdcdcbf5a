/*
 * Function that passes the list of package names it receives, order included, to
 * BrowserViewModel.updateAppShortcuts.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class UpdateAppShortcutsRef(
    private val viewModel: BrowserViewModel,
) : (List<String>) -> Unit {
    override fun invoke(packageNames: List<String>) {
        viewModel.updateAppShortcuts(packageNames)
    }
}
