package com.cysanix.launcher.ui.details

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.cysanix.launcher.ui.common.LauncherAssetCache

/**
 * Fixed black at 20% alpha, unlike the theme-derived colors below.
 */
private val OverlayColor = Color.Black.copy(alpha = 0.2f)
private val PanelShape = RoundedCornerShape(20.dp)
private val HeroShape = RoundedCornerShape(32.dp)
private val HeroFallbackHeight = 360.dp
private val FriendsAvatarSize = 60.dp
private val FriendsOverlap = 24.dp

// Shared cache of hero banners and icons, holding up to 20 entries.
private val detailAssetCache =
    LauncherAssetCache<DetailAssets>(
        20,
        { content -> content.banner != null || content.icon != null },
        { DetailAssets() },
        { context, appData, _ ->
            DetailAssets(
                banner = DisplayAssetResolver.resolveDetailBanner(context, appData),
                icon =
                    DisplayAssetResolver
                        .resolveIcon(context, appData)
                        ?.asImageBitmap()
            )
        }
    )

/**
 * Getters rather than stored values, because MaterialTheme.colorScheme can only be read inside a
 * composition. Each read follows the current theme, so a theme change takes effect without
 * rebuilding these.
 */
private val PlaceholderColor
    @Composable get() = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
private val PanelColor
    @Composable get() = MaterialTheme.colorScheme.surface.copy(alpha = 0.92f)
private val PrimaryContentColor
    @Composable get() = MaterialTheme.colorScheme.onSurface
