/*
 * Function that takes a rom id and an enabled flag and passes both, in that order, to
 * BrowserViewModel.setRomShortcut.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class SetRomShortcutRef(
    private val viewModel: BrowserViewModel,
) : (String, Boolean) -> Unit {
    override fun invoke(romId: String, enabled: Boolean) {
        viewModel.setRomShortcut(romId, enabled)
    }
}
