/*
 * Adapts onDefaultLaunchPreferenceSelected into an (AppLaunchPreference) -> Unit value, so a
 * caller can report the chosen preference without a view model reference.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.AddEmulatorTabViewModel
import com.cysanix.settings.AppLaunchPreference

class DefaultLaunchPreferenceCallback(
    private val viewModel: AddEmulatorTabViewModel
) : (AppLaunchPreference) -> Unit {
    override fun invoke(preference: AppLaunchPreference) {
        viewModel.onDefaultLaunchPreferenceSelected(preference)
    }
}
