/*
 * Combines two steps into one no-argument action: acknowledgeSaved on the view model, then a pop
 * of the navigation back stack.
 */
package com.cysanix.launcher.navigation

import androidx.navigation.NavHostController
import com.cysanix.launcher.state.AddEmulatorTabViewModel

class SaveAndCloseAction(
    private val viewModel: AddEmulatorTabViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.acknowledgeSaved()
        navController.popBackStack()
    }
}
