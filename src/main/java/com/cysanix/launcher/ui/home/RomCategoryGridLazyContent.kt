/*
 * Fills a lazy list with one add-category row followed by one row per tab. Each row is built by
 * wrapping AddCategoryItem or RomCategoryTabItem and calling its invoke inside the item's content
 * block.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import com.cysanix.launcher.state.BrowserTabState
import com.cysanix.launcher.state.RomCategorySelection
import com.cysanix.roms.RomItem

internal class RomCategoryGridLazyContent(
    private val tabs: List<BrowserTabState>,
    private val onAddCategory: () -> Unit,

    private val initialFocusRequester: FocusRequester,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val onCategoryFocused: (RomCategorySelection) -> Unit,

    private val romsByTab: Map<String, List<RomItem>>,
    private val onCategorySelected: (BrowserTabState) -> Unit,
    private val onCategoryLongPress: (BrowserTabState) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Entry for creating a new category, always shown first
        scope.item(key = "add-category-list") {
            // A new AddCategoryItem is built each time this row composes, and it gets the same
            // focusRequesters map and onCategoryFocused callback as the tab rows.
            with(
                AddCategoryItem(
                    onAddCategory = onAddCategory,
                    initialFocusRequester = initialFocusRequester,
                    focusRequesters = focusRequesters,
                    onCategoryFocused = onCategoryFocused,
                ),
            ) { invoke() }
        }
        // Keys come from tab.id, so tab ids must be unique and differ from "add-category-list", or
        // Compose throws on duplicate keys. The row gets only the index, because
        // RomCategoryTabItem receives the whole tabs list.
        scope.itemsIndexed(tabs, key = { _, tab -> tab.id }) { index, _ ->
            with(
                RomCategoryTabItem(
                    items = tabs,
                    romsByTab = romsByTab,
                    focusRequesters = focusRequesters,
                    onCategorySelected = onCategorySelected,
                    onCategoryLongPress = onCategoryLongPress,
                    onCategoryFocused = onCategoryFocused,
                ),
            ) { invoke(index) }
        }
    }
}
