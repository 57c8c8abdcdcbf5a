/*
 * Exposes the view model's onConsoleSelected as a (String) -> Unit value that forwards each
 * console string unchanged.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.AddEmulatorTabViewModel

class ConsoleSelectedCallback(
    private val viewModel: AddEmulatorTabViewModel
) : (String) -> Unit {
    override fun invoke(console: String) {
        viewModel.onConsoleSelected(console)
    }
}
