/*
 * Gives a lazy grid item a span equal to the grid's maximum line span, so it fills the whole row.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object BrowserSurfaceItemSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(lazyGridItemSpanScope.maxLineSpan)
}
