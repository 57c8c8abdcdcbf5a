/*
 * Adapts the view model's saveTab into a no-argument function value.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.AddEmulatorTabViewModel

class SaveTabAction(
    private val viewModel: AddEmulatorTabViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.saveTab()
    }
}
