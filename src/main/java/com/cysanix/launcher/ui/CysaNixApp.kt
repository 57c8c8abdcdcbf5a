/*
 * Picks light or dark theme from the stored settings and the system setting, then hosts the
 * navigation graph inside a full-screen surface. The four view models and both launch callbacks
 * are passed unchanged to CysaNixNavHost, which does the routing.
 */
package com.cysanix.launcher.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.navigation.CysaNixNavHost
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.launcher.ui.theme.CysaNixTheme
import com.cysanix.roms.RomItem
import com.cysanix.settings.ThemeMode

@Composable
fun CysaNixApp(
    selectionViewModel: GameSelectionViewModel,
    browserViewModel: BrowserViewModel,
    dualDisplayViewModel: DualDisplayViewModel,
    launcherSettingsViewModel: LauncherSettingsViewModel,
    onLaunchApp: (InstalledApp, Int) -> Unit,
    onLaunchRom: (RomItem, Int) -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new settings value recomposes this function.
    val settingsUiState by launcherSettingsViewModel.settings.collectAsStateWithLifecycle()
    val systemInDarkTheme = isSystemInDarkTheme()
    // Example: themeMode SYSTEM with the device in dark mode gives true, while LIGHT gives false
    // whatever the device uses.
    val useDarkTheme = when (settingsUiState.themeMode) {
        ThemeMode.SYSTEM -> systemInDarkTheme
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    CysaNixTheme(darkTheme = useDarkTheme) {
        // Remembered, so recompositions after a theme change keep the same controller and back
        // stack.
        val navController = rememberNavController()
        Surface(modifier = Modifier.fillMaxSize()) {
            CysaNixNavHost(
                navController = navController,
                selectionViewModel = selectionViewModel,
                browserViewModel = browserViewModel,
                dualDisplayViewModel = dualDisplayViewModel,
                launcherSettingsViewModel = launcherSettingsViewModel,
                onLaunchApp = onLaunchApp,
                onLaunchRom = onLaunchRom
            )
        }
    }
}
