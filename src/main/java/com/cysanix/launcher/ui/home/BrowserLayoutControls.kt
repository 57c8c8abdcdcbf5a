/*
 * Draws two pill-shaped controls for a browser's layout: a two-button picker between grid and list
 * modes, and a single tappable pill that steps through the list layouts. Neither control keeps its
 * own state. Each one draws whatever mode or layout the caller passes in and reports the user's
 * choice through a callback, so the caller must store the new value and recompose for the display
 * to change. Private helpers map each list layout to an icon and to string resources.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ViewList
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Reorder
import androidx.compose.material.icons.outlined.ViewAgenda
import androidx.compose.material.icons.outlined.ViewCarousel
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cysanix.R
import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserListLayout

/**
 * Renders Grid and List buttons inside a shared secondary-coloured pill, and highlights the one
 * that equals layoutMode.
 */
@Composable
fun BrowserLayoutToggle(
    layoutMode: BrowserLayoutMode,
    onModeChange: (BrowserLayoutMode) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.secondary,
        contentColor = MaterialTheme.colorScheme.onSecondary,
        tonalElevation = 6.dp,
        shadowElevation = 2.dp,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.inverseOnSurface)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selection is a plain equality check against layoutMode. Tapping the button that is
            // already selected still calls onModeChange with the same mode.
            LayoutModeButton(
                icon = Icons.Outlined.GridView,
                contentDescription = stringResource(R.string.browser_layout_mode_grid),
                selected = layoutMode == BrowserLayoutMode.Grid,
                onClick = { onModeChange(BrowserLayoutMode.Grid) }
            )
            LayoutModeButton(
                icon = Icons.AutoMirrored.Outlined.ViewList,
                contentDescription = stringResource(R.string.browser_layout_mode_list),
                selected = layoutMode == BrowserLayoutMode.List,
                onClick = { onModeChange(BrowserLayoutMode.List) }
            )
        }
    }
}

@Composable
fun BrowserListLayoutToggle(
    layout: BrowserListLayout,
    onLayoutChange: (BrowserListLayout) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole Surface is one tap target. It passes layout.next() upward and never stores it, so
    // the icon only changes once the caller supplies the new layout.
    Surface(
        onClick = { onLayoutChange(layout.next()) },
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.secondary,
        contentColor = MaterialTheme.colorScheme.onSecondary,
        tonalElevation = 6.dp,
        shadowElevation = 2.dp,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.inverseOnSurface)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon(layout),
                contentDescription = stringResource(id = getDescriptionRes(layout))
            )
        }
    }
}

/**
 * A 36dp circular button. Its look depends only on selected, and it keeps no state of its own.
 */
@Composable
private fun LayoutModeButton(
    icon: ImageVector,
    contentDescription: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.size(36.dp),
        shape = CircleShape,
        color = if (selected) {
            MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.16f)
        } else {
            Color.Transparent
        },
        contentColor = MaterialTheme.colorScheme.onPrimary,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        // Centres the icon inside the fixed 36dp circle.
        Box(contentAlignment = Alignment.Center) {
            Icon(imageVector = icon, contentDescription = contentDescription)
        }
    }
}

/**
 * The when has no else branch, so adding a BrowserListLayout entry stops compilation here until
 * that entry gets an icon.
 */
private fun icon(layout: BrowserListLayout): ImageVector = when (layout) {
    BrowserListLayout.HorizontalCarousel -> Icons.Outlined.ViewCarousel
    BrowserListLayout.VerticalCarousel -> Icons.Outlined.ViewAgenda
    BrowserListLayout.CompactList -> Icons.Outlined.Reorder
}

/**
 * Every branch returns the same toggle string, so the content description stays the same whatever
 * the current layout is.
 */
private fun getDescriptionRes(layout: BrowserListLayout): Int = when (layout) {
    BrowserListLayout.HorizontalCarousel -> R.string.browser_list_layout_toggle
    BrowserListLayout.VerticalCarousel -> R.string.browser_list_layout_toggle
    BrowserListLayout.CompactList -> R.string.browser_list_layout_toggle
}

/**
 * Unlike getDescriptionRes, this maps each layout to its own label string.
 */
private fun getLabelRes(layout: BrowserListLayout): Int = when (layout) {
    BrowserListLayout.HorizontalCarousel -> R.string.browser_list_layout_horizontal
    BrowserListLayout.VerticalCarousel -> R.string.browser_list_layout_vertical
    BrowserListLayout.CompactList -> R.string.browser_list_layout_compact
}
