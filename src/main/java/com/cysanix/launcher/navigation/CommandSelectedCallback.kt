/*
 * Exposes the view model's onCommandSelected as a (String) -> Unit value that forwards each
 * command string unchanged.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.AddEmulatorTabViewModel

class CommandSelectedCallback(
    private val viewModel: AddEmulatorTabViewModel
) : (String) -> Unit {
    override fun invoke(command: String) {
        viewModel.onCommandSelected(command)
    }
}
