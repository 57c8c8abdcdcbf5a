/*
 * Renders the empty browser state as the content of a lazy grid item and passes the search and
 * refresh callbacks straight to BrowserEmptyState. It holds no state of its own.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class BrowserEmptyStateContent(
    private val onRequestSearch: () -> Unit,
    private val onRefresh: () -> Unit,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(lazyGridItemScope: LazyGridItemScope, composer: Composer, i: Int) {
        // Composition is skipped only when the change flags equal the tested pattern and the
        // composer allows skipping; the trace start and end stay paired inside this branch.
        if (i and 81 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1519836025, i, -1, "com.cysanix.launcher.ui.home.BrowserSurface.<anonymous>.<anonymous>.<anonymous> (BrowserSurface.kt:1110)")
            }
            (@Composable { BrowserEmptyState(onRequestSearch, onRefresh) } as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
