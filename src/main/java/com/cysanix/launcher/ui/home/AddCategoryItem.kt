/*
 * Builds the lazy-list entry for the tile that adds a new category. When composed, it resolves the
 * localized label and wraps it in a fixed placeholder RomCategorySelection. It then runs a focus
 * effect once and draws a RomCategoryListItem with an add icon. A click calls onAddCategory, and
 * gaining focus reports the placeholder. The list item and the effect share initialFocusRequester.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource

import com.cysanix.R
import com.cysanix.launcher.state.RomCategorySelection

import kotlin.collections.emptyList

internal class AddCategoryItem(
    private val onAddCategory: () -> Unit,
    private val initialFocusRequester: FocusRequester,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val onCategoryFocused: (RomCategorySelection) -> Unit,
) {
    /** Invokes the item builder for one [LazyListScope.item] (extension on lambda adapter). */
    @Composable
    operator fun LazyItemScope.invoke() {
        val addLabel = stringResource(R.string.browser_add_tab)
        // Rebuilt only when the label text changes, such as after a locale switch, so the focus
        // callback keeps one selection object across recompositions; the id, zero count and empty
        // ROM list never vary.
        val addSelection = remember(addLabel) {
            RomCategorySelection(
                id = "add-category",
                title = addLabel,
                romCount = 0,
                roms = emptyList(),
                isAddTile = true,
            )
        }
        val initialFocusEffect = remember {
            RomCategoryAddItemEffect(
                focusRequesters = focusRequesters,
                initialFocusRequester = initialFocusRequester,
            )
        }
        // Keyed on Unit, so the remembered effect runs once when the entry enters composition and
        // is disposed when it leaves.
        DisposableEffect(Unit, initialFocusEffect)
        RomCategoryListItem(
            label = addLabel,
            icon = rememberVectorPainter(Icons.Outlined.Add),
            count = null,
            roms = emptyList(),
            platformBacking = null,
            onClick = onAddCategory,
            modifier = Modifier.fillMaxWidth(),
            focusRequester = initialFocusRequester,
            onFocusChange = CategoryFocusAction(onCategoryFocused = onCategoryFocused, selection = addSelection),
        )
    }
}
