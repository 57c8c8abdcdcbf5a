/*
 * Feeds the settings screen with the launcher settings and the display arrangement. Theme picks go
 * straight to the settings view model's updateTheme, and back navigation goes through the nav
 * controller.
 */
package com.cysanix.launcher.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.launcher.ui.settings.SettingsScreen

// Content of the settings destination.
@Composable
fun SettingsRoute(
    launcherSettingsViewModel: LauncherSettingsViewModel,
    dualDisplayViewModel: DualDisplayViewModel,
    navController: NavHostController
) {
    // Both flows are collected with lifecycle awareness, so a theme update recomposes
    // SettingsScreen.
    val settingsState by launcherSettingsViewModel.settings.collectAsStateWithLifecycle()
    // The display state is only read here, and no callback on this screen changes it.
    val dualDisplayState by dualDisplayViewModel.dualDisplayState.collectAsStateWithLifecycle()

    // onBack pops a single entry. If nothing can be popped, the call does nothing.
    SettingsScreen(
        settings = settingsState,
        onThemeSelected = launcherSettingsViewModel::updateTheme,
        dualDisplayState = dualDisplayState,
        onBack = PopBackStackAction(navController)
    )
}
