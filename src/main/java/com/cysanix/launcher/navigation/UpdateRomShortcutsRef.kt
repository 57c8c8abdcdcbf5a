/*
 * Function that passes the list of rom ids it receives, order included, to
 * BrowserViewModel.updateRomShortcuts.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class UpdateRomShortcutsRef(
    private val viewModel: BrowserViewModel,
) : (List<String>) -> Unit {
    override fun invoke(romIds: List<String>) {
        viewModel.updateRomShortcuts(romIds)
    }
}
