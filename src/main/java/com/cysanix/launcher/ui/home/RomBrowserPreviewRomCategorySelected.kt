/*
 * Singleton (RomCategorySelection) -> Unit callback whose invoke returns Unit without reading the
 * selection.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.RomCategorySelection

/**
 * Any selection is accepted, and none is stored or acted on.
 */
internal object RomBrowserPreviewRomCategorySelected : (RomCategorySelection) -> Unit {
    override fun invoke(selection: RomCategorySelection) = Unit
}
