/*
 * Renders a category's animated focus content as two rows drawn from the same constructor values.
 * The first row holds one rounded preview card per ROM in previewRoms and is lifted upward. The
 * second row is pushed below the cards and shows a bold label, plus an optional emulator name,
 * only while isFocused is true. The class is itself a composable function of an
 * AnimatedVisibilityScope, so an instance can be passed wherever such content lambdas are
 * expected.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherTabFilter

internal class RomCategoryListItemAnimatedContent(
    private val previewRoms: List<RomItem>,
    private val isFocused: Boolean,
    private val label: String,
    private val platformFilter: LauncherTabFilter.Platform?
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(parentScope: AnimatedVisibilityScope) {
            // The whole card row is shifted up by this amount, so the cards start 34dp above where
            // the row would otherwise sit.
            val previewLift = 34.dp
            val previewSpacing = 18.dp
            // The minimum width of 240dp keeps the row from collapsing when previewRoms is empty
            // and no cards are drawn.
            Row(
                Modifier
                    .padding(horizontal = 16.dp)
                    .widthIn(min = 240.dp)
                    .offset(y = -previewLift),
                horizontalArrangement = Arrangement.spacedBy(previewSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // The number of cards is not capped. With three ROMs the row spans 200 + 90 + 90
                // plus two 18dp gaps, which is 416dp before the 16dp side paddings.
                previewRoms.forEachIndexed { index, _ ->
                    val size = if (index == 0) {
                        Modifier
                            .width(200.dp)
                            .height(90.dp)
                    } else {
                        Modifier.size(90.dp)
                    }
                    Surface(
                        modifier = size,
                        shape = RoundedCornerShape(20.dp),
                        color = MaterialTheme.colorScheme.surfaceColorAtElevation(8.dp),
                        tonalElevation = 6.dp
                    ) {
                        // The card content gets both the ROM and its position, so that content can
                        // also tell the first card from the rest.
                        RomCategoryListItemPreviewCardContent(previewRoms[index], index)
                    }
                }
            }
            // This row is shifted 90dp down, matching the card height, and indented 80dp from the
            // start edge.
            Row(
                Modifier
                    .padding(start = 80.dp)
                    .offset(y = 90.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // When the item is not focused, this row stays in the layout but draws nothing.
                val visible = isFocused
                if (visible) {
                    Text(
                        label,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The emulator name appears only when a platform filter exists and its name
                    // has visible characters. It is shown after a middle dot, with a 6dp top
                    // padding beside the larger headline.
                    platformFilter
                        ?.emulatorName
                        ?.takeIf { it.isNotBlank() }
                        ?.let { emulatorName ->
                            Text(
                                " · $emulatorName",
                                modifier = Modifier.padding(top = 6.dp),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                }
            }
    }
}
