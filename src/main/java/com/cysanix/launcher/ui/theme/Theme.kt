/*
 * Defines the launcher's Material 3 theme: two fixed colour schemes and default typography, chosen
 * per call by a dark-mode flag.
 */
package com.cysanix.launcher.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only these four roles are set; every other colour role keeps the light defaults from
 * lightColorScheme.
 */
private val LightColorScheme = lightColorScheme(
    primary = Color(0xFF6750A4),
    onPrimary = Color(0xFFFFFFFF),
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1C1B1F),
)
/**
 * Dark counterpart of the light scheme, overriding the same four roles on top of darkColorScheme
 * defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFFD0BCFF),
    onPrimary = Color(0xFF381E72),
    surface = Color(0xFF1C1B1F),
    onSurface = Color(0xFFE6E1E5),
)
/**
 * A single default Typography instance, shared by every theme call.
 */
private val LauncherTypography = Typography()

/**
 * Follows the system dark-mode setting unless the caller passes darkTheme explicitly.
 */
@Composable
fun CysaNixTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The darkTheme flag picks the scheme; typography does not change between light and dark.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography = LauncherTypography,
        content = content,
    )
}
