/*
 * Function object whose every call invokes decreaseDensity on the BrowserViewModel it holds.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class DecreaseDensityRef(
    private val viewModel: BrowserViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.decreaseDensity()
    }
}
