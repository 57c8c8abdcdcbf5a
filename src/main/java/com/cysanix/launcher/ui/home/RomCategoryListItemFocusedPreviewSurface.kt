/*
 * Shows a single tab's RomCategoryListItem inside a padded, rounded Surface, permanently forced
 * into its focused state. The tab's label supplies both the text and the platform icon. The tab's
 * badge count and its ROMs come from the same tab, with the ROMs looked up in romsByTab by tab id.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cysanix.launcher.state.BrowserTabState
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherTabFilter

private class RomCategoryListItemFocusedPreviewSurface(
    private val romTab: BrowserTabState,
    private val romsByTab: Map<String, List<RomItem>>,
    private val platformFilter: LauncherTabFilter.Platform?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            shape = RoundedCornerShape(18.dp),
            tonalElevation = 4.dp
        ) {
            RomCategoryListItem(
                label = romTab.label,
                icon = rememberPlatformIconPainter(romTab.label),
                count = romTab.badgeCount,
                roms = romsByTab[romTab.id].orEmpty(),
                platformBacking = platformFilter,
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                isForcedFocused = true
            )
        }
    }
}
