/*
 * Function object whose every call invokes increaseDensity on the BrowserViewModel it holds.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class IncreaseDensityRef(
    private val viewModel: BrowserViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.increaseDensity()
    }
}
