/*
 * Forwards each label string to the view model's onTabLabelChanged, as a (String) -> Unit value.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.AddEmulatorTabViewModel

class TabLabelChangedCallback(
    private val viewModel: AddEmulatorTabViewModel
) : (String) -> Unit {
    override fun invoke(label: String) {
        viewModel.onTabLabelChanged(label)
    }
}
