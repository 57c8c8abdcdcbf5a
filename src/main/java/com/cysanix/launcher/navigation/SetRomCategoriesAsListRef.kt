/*
 * Function that takes a Boolean and forwards it to BrowserViewModel.setRomCategoriesAsList on each
 * call.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.BrowserViewModel

internal class SetRomCategoriesAsListRef(
    private val viewModel: BrowserViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.setRomCategoriesAsList(value)
    }
}
