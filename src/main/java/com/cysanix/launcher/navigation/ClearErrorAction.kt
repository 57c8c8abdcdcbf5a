/*
 * Adapts the view model's clearError into a no-argument function value for callers.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.AddEmulatorTabViewModel

class ClearErrorAction(
    private val viewModel: AddEmulatorTabViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
