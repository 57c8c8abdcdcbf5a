/*
 * Adapts GameSelectionViewModel.selectRomCategory into a one-argument function, so a caller
 * holding only the function can still pass a RomCategorySelection through.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.state.RomCategorySelection

internal class SelectRomCategoryRef(
    private val viewModel: GameSelectionViewModel,
) : (RomCategorySelection) -> Unit {
    override fun invoke(category: RomCategorySelection) {
        viewModel.selectRomCategory(category)
    }
}
