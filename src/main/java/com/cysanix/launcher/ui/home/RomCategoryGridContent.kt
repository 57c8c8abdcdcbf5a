/*
 * Fills a lazy grid with three runs of cells, in this order: a fixed add-category card, then one
 * card per tab, then twenty empty spacer cells. The add card's focus requester and each tab's
 * requester go into the shared focusRequesters map through disposable effects, so other code can
 * look them up by key while the cards are composed. Each tab card also gets its focus callback,
 * which carries the shared containerOffset and focusedTile states along with a remembered category
 * selection.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset

import com.cysanix.launcher.state.BrowserTabState
import com.cysanix.launcher.state.RomCategorySelection
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherTabFilter

internal class RomCategoryGridContent(
    private val tabs: List<BrowserTabState>,
    private val onAddCategory: () -> Unit,
    private val initialFocusRequester: FocusRequester,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val onCategoryFocused: (RomCategorySelection) -> Unit,
    private val containerOffset: MutableState<Offset>,
    private val focusedTile: MutableState<FocusCursorInfo>,
    private val romsByTab: Map<String, List<RomItem>>,
    private val onCategorySelected: (BrowserTabState) -> Unit,
    private val onCategoryLongPress: (BrowserTabState) -> Unit,
) : Function1<LazyGridScope, Unit> {

    /**
     * Runs inside the LazyGrid builder, so the grid content is rebuilt from these fields each time
     * the builder runs.
     */
    override fun invoke(lazyItemScope: LazyGridScope) {
        val lazyGridScope: LazyGridScope = lazyItemScope
        // This item key is the same string the add-card effect uses as its map key. Its
        // DisposableEffect is keyed on Unit, so the requester is registered once when the item
        // enters composition and dropped when it leaves.
        lazyGridScope.item(key = "add-category") {
            DisposableEffect(Unit, RomCategoryAddItemEffect(focusRequesters, initialFocusRequester))
            // The add card has no icon and no long-press action, and its focus callback does
            // nothing, so focusing it never reports a category selection.
            RomCategoryCard(
                "+ New",
                null,
                onAddCategory,
                Modifier.fillMaxWidth(),
                null,
                initialFocusRequester,
                { _, _ -> },
            )
        }
        // Each key is built from both the position and the tab object. A tab with no entry in
        // romsByTab gets an empty list, so its selection carries no top ROMs. topRoms is
        // recomputed only when the roms list changes (by equality), and it holds at most
        // LAUNCHER_SUPPORTING_ITEM_COUNT items.
        lazyGridScope.items(
            count = tabs.size,
            key = { index: Int -> TabKey(index, tabs[index]) },
            contentType = { null },
            itemContent = { index: Int ->
                val tab = tabs[index]
                val platform = tab.filter as? LauncherTabFilter.Platform
                val roms = romsByTab[tab.id] ?: emptyList()
                val topRoms = remember(roms) { roms.take(LAUNCHER_SUPPORTING_ITEM_COUNT) }
                val selection = remember(
                    tab.id,
                    tab.label,
                    tab.badgeCount,
                    platform,
                    topRoms,
                ) {
                    // When the tab filter is not a Platform, the platform id falls back to the tab
                    // id and the emulator name is null. For example, a tab with id "favs" and a
                    // non-platform filter yields platform id "favs". The selection is rebuilt only
                    // when one of the five remember keys changes.
                    RomCategorySelection(
                        tab.id,
                        tab.label,
                        tab.badgeCount,
                        platform?.platformId ?: tab.id,
                        platform?.emulatorName,
                        topRoms,
                    )
                }
                val iconPainter = rememberPlatformIconPainter(tab.label)
                val focusRequester = remember { FocusRequester() }
                DisposableEffect(
                    tab.id,
                    TabFocusEffect(
                        focusRequesters = focusRequesters,
                        tab = tab,
                        focusRequester = focusRequester,
                    ),
                )
                RomCategoryCard(
                    tab.label,
                    iconPainter,
                    TabSelectedAction(
                        onCategorySelected = onCategorySelected,
                        tab = tab,
                    ),
                    Modifier.fillMaxWidth(),
                    TabLongPressAction(
                        onCategoryLongPress = onCategoryLongPress,
                        tab = tab,
                    ),
                    focusRequester,
                    RomCategoryFocusAction(
                        onCategoryFocused = onCategoryFocused,
                        selection = selection,
                        tab = tab,
                        containerOffset = containerOffset,
                        focusedTile = focusedTile,
                    ),
                )
            },
        )
        // Trailing filler cells after the category tiles.
        lazyGridScope.items(
            count = 20,
            key = { index: Int -> "category-placeholder-$index" },
            itemContent = { Spacer(Modifier.fillMaxWidth()) },
        )
    }
}
