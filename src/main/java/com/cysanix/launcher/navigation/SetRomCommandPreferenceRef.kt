package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

/**
 * Both commandLabel and command may be null; nulls are forwarded unchanged.
 */
internal class SetRomCommandPreferenceRef(
    private val viewModel: BrowserViewModel,
) : (String, String?, String?) -> Unit {
    override fun invoke(romId: String, commandLabel: String?, command: String?) {
        viewModel.setRomCommandPreference(romId, commandLabel, command)
    }
}
