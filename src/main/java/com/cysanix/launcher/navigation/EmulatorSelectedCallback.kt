/*
 * Exposes the view model's onEmulatorSelected as a (String) -> Unit value that forwards each
 * emulator string unchanged.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.AddEmulatorTabViewModel

class EmulatorSelectedCallback(
    private val viewModel: AddEmulatorTabViewModel
) : (String) -> Unit {
    override fun invoke(emulator: String) {
        viewModel.onEmulatorSelected(emulator)
    }
}
