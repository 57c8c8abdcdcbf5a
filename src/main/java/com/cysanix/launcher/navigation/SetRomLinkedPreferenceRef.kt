/*
 * Function that takes a rom id, a nullable linked package and a LinkedAppBehavior and passes them
 * in that order to BrowserViewModel.setRomLinkedPreference, with a null package passed through as
 * null.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.settings.LinkedAppBehavior

internal class SetRomLinkedPreferenceRef(
    private val viewModel: BrowserViewModel,
) : (String, String?, LinkedAppBehavior) -> Unit {
    override fun invoke(romId: String, linkedPackage: String?, behavior: LinkedAppBehavior) {
        viewModel.setRomLinkedPreference(romId, linkedPackage, behavior)
    }
}
