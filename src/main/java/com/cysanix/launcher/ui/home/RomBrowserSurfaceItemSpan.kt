/*
 * Adapts a span function that also takes the rom to the (scope, index) form a lazy grid uses. It
 * looks up items[index] on each call, so the index must be in range.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.cysanix.roms.RomItem

private class RomBrowserSurfaceItemSpan(
    private val span: (LazyGridItemSpanScope, Int, RomItem) -> GridItemSpan,
    private val items: List<RomItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}
