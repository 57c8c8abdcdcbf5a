/*
 * Draws a ROM's artwork filling its carousel card, clipped to a 28 dp rounded shape over a
 * transparent background, with a 40 dp fallback icon size.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.cysanix.roms.RomItem

/**
 * Crop scaling fills the card and trims any overflow instead of leaving bars.
 */
@Composable
internal fun RomBrowserCarouselCardArtwork(rom: RomItem) {
    RomArtwork(
        rom = rom,
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(28.dp),
        backgroundColor = Color.Transparent,
        fallbackIconSize = 40.dp,
        contentScale = ContentScale.Crop,
    )
}
