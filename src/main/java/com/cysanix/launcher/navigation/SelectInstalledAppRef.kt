/*
 * Adapts GameSelectionViewModel.selectInstalledApp into a one-argument function that passes each
 * InstalledApp it receives straight to the view model.
 */
package com.cysanix.launcher.navigation

import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.GameSelectionViewModel

internal class SelectInstalledAppRef(
    private val viewModel: GameSelectionViewModel,
) : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) {
        viewModel.selectInstalledApp(app)
    }
}
