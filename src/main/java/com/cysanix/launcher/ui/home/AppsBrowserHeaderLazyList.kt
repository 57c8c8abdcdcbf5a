/*
 * Renders the header tabs into a lazy list as BrowserTabChips; a chip is selected when its tab id
 * equals the state's active tab id, and a click passes that id to the callback.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.cysanix.launcher.state.BrowserTabState
import com.cysanix.launcher.state.BrowserUiState

internal class AppsBrowserHeaderLazyList(
    private val tabs: List<BrowserTabState>,
    private val state: BrowserUiState,
    private val onTabSelected: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Each item is keyed by tab id, so a chip stays tied to its tab across reorders; duplicate
        // ids make the lazy list throw.
        listScope.items(tabs, key = { it.id }) { tab ->
            BrowserTabChip(
                tab = tab,
                selected = tab.id == state.activeTabId,
                onClick = { onTabSelected(tab.id) }
            )
        }
    }
}
