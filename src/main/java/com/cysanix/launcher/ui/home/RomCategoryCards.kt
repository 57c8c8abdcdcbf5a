/*
 * Draws the home screen's ROM category entries in two forms: a fixed-height grid tile and a list
 * row that grows a preview of ROMs while focused. Both keep a local isFocused flag, updated from
 * onFocusChanged, and route taps and long presses through combinedClickable. The tile gives one
 * bounds holder to both a positioning callback and a focus callback, so a focus report can carry
 * the tile's last known position. The row hands focus changes to a handler that also knows whether
 * focus is forced. The icon helper ignores its label and always returns the same drawable.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysanix.R
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherTabFilter

/** Icon of a ROM category. There is one icon for every platform, so the label picks nothing yet. */
@Composable
internal fun rememberPlatformIconPainter(label: String): Painter = painterResource(R.drawable.rom)

/** Tile of the category grid; onFocusBounds gets focus changes with the tile's bounds in the root. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RomCategoryCard(
    label: String,
    icon: Painter?,
    onClick: () -> Unit,
    modifier: Modifier,
    onLongClick: (() -> Unit)?,
    focusRequester: FocusRequester,
    onFocusBounds: ((Boolean, Rect) -> Unit)?,
) {
    // The positioning callback and the focus callback receive this same holder, so bounds taken
    // during layout are available when focus changes later.
    val currentBounds = remember { mutableStateOf<Rect?>(null) }
    // Drives the highlight border; because it is read below, every change recomposes the tile and
    // builds a fresh bounds callback with the new value.
    var isFocused by remember { mutableStateOf(false) }
    // Built anew on each recomposition, but always around the same remembered bounds holder, so no
    // recorded position is lost.
    val focusCallback = RomCategoryFocusCallback(onFocusBounds, currentBounds)
    Surface(
        modifier = modifier
            .height(120.dp)
            .onGloballyPositioned(RomCategoryBoundsCallback(isFocused, onFocusBounds, currentBounds))
            .focusRequester(focusRequester)
            .onFocusChanged {
                // The flag is set before the callback runs, so the border and the report both
                // follow the same focus event.
                isFocused = it.isFocused
                focusCallback(it)
            }
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        shape = RoundedCornerShape(20.dp),
        border = if (isFocused) BorderStroke(3.dp, MaterialTheme.colorScheme.primary) else null,
        tonalElevation = 4.dp,
    ) {
        Column(
            Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null icon leaves only the label, which the centered arrangement still places in
            // the middle of the 120dp tile.
            if (icon != null) Icon(icon, contentDescription = null, Modifier.size(40.dp))
            // Kept to one ellipsized line so long labels cannot push the content past the fixed
            // tile height.
            Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Row of the category list: icon, label and game count. While focused (or forced focused) it shows
 * the first ROMs of the category above the row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RomCategoryListItem(
    label: String,
    icon: Painter,
    count: Int?,
    roms: List<RomItem>,
    platformBacking: LauncherTabFilter.Platform?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChange: ((Boolean) -> Unit)? = null,
    isForcedFocused: Boolean = false,
) {
    // Tracks only real focus; forced focus comes in through isForcedFocused and is combined with
    // this flag where visibility is decided.
    var isFocused by remember { mutableStateOf(false) }
    // The handler receives isForcedFocused as well, so it can treat focus events differently while
    // the row is forced focused.
    val focusHandler = RomCategoryFocusChangeHandler(isForcedFocused, onFocusChange)
    Column(
        modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                isFocused = it.isFocused
                focusHandler(it)
            }
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(16.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, Modifier.size(48.dp))
            Column {
                Text(label, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A null count hides the line entirely; zero still shows it, through the plural
                // form for zero.
                if (count != null) {
                    // count serves both as the quantity that picks the plural form and as the
                    // number put into the text, so 1 uses the singular form with "1" inside.
                    Text(pluralStringResource(R.plurals.home_rom_category_games_count, count, count))
                }
            }
        }
        // Shown while the row is either truly or forcibly focused; take passes the whole list when
        // it is shorter than the limit, and an empty list gives empty content.
        AnimatedVisibility(
            visible = isFocused || isForcedFocused,
            content = RomCategoryListItemAnimatedContent(
                roms.take(LAUNCHER_SUPPORTING_ITEM_COUNT),
                isFocused || isForcedFocused,
                label,
                platformBacking,
            ),
        )
    }
}

/** Content of one preview card of a focused category row. */
@Composable
internal fun RomCategoryListItemPreviewCardContent(rom: RomItem, index: Int) {
    // Fit scaling shows the whole artwork inside the card without cropping, leaving blank space
    // when the aspect ratios differ.
    RomArtwork(
        rom = rom,
        modifier = Modifier.fillMaxSize(),
        // The first card is the wide one, so its icon is drawn larger.
        fallbackIconSize = if (index == 0) 48.dp else 32.dp,
        contentScale = ContentScale.Fit,
    )
}
