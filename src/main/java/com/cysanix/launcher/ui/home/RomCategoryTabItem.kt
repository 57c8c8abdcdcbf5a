/*
 * Composes one category tab in the lazy category list. It looks up the tab's ROMs by id and
 * derives a remembered RomCategorySelection from the tab and its first ROMs. It registers a
 * per-item focus requester in the shared focusRequesters map under the tab id. It then draws a
 * RomCategoryListItem whose click, long press and focus gain forward the tab or selection to the
 * matching callbacks.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.cysanix.launcher.state.BrowserTabState
import com.cysanix.launcher.state.RomCategorySelection
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherTabFilter

/** Content of one category tab item in the ROM category list. */
internal class RomCategoryTabItem(
    private val items: List<BrowserTabState>,
    private val romsByTab: Map<String, List<RomItem>>,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val onCategorySelected: (BrowserTabState) -> Unit,
    private val onCategoryLongPress: (BrowserTabState) -> Unit,
    private val onCategoryFocused: (RomCategorySelection) -> Unit,
) {
    @Composable
    /** Renders the LazyItemScope.invoke content for this composable entry point. */
    operator fun LazyItemScope.invoke(index: Int) {
        val tab = items[index]
        val icon = rememberPlatformIconPainter(tab.label)
        // A tab with no entry in romsByTab gets an empty list rather than null.
        val roms = romsByTab[tab.id].orEmpty()
        // Null unless the tab filters by platform; then it supplies platformId and emulatorName
        // below.
        val platformBacking = tab.filter as? LauncherTabFilter.Platform
        val supportingItems =
            remember(roms) {
                // Keeps at most three ROMs: five ROMs give the first three, and none gives an
                // empty list.
                roms.take(LAUNCHER_SUPPORTING_ITEM_COUNT)
            }
        val selection =
            remember(tab.id, tab.label, tab.badgeCount, platformBacking, supportingItems) {
                RomCategorySelection(
                    id = tab.id,
                    title = tab.label,
                    romCount = tab.badgeCount,
                    platformId = platformBacking?.platformId ?: tab.id,
                    emulatorName = platformBacking?.emulatorName,
                    roms = supportingItems,
                )
            }
        val itemFocusRequester = remember { FocusRequester() }
        // A new effect object is built on every recomposition, but DisposableEffect runs it again
        // only when tab.id changes, disposing the old registration first.
        val itemFocusEffectState = TabFocusEffect(
            focusRequesters = focusRequesters,
            tab = tab,
            focusRequester = itemFocusRequester,
        )
        DisposableEffect(tab.id, itemFocusEffectState)
        RomCategoryListItem(
            label = tab.label,
            icon = icon,
            count = tab.badgeCount,
            roms = roms,
            platformBacking = platformBacking,
            onClick = TabSelectedAction(onCategorySelected = onCategorySelected, tab = tab),
            modifier = Modifier.fillMaxWidth(),
            onLongClick = TabLongPressAction(onCategoryLongPress = onCategoryLongPress, tab = tab),
            focusRequester = itemFocusRequester,
            onFocusChange = CategoryFocusAction(onCategoryFocused = onCategoryFocused, selection = selection),
        )
    }
}
