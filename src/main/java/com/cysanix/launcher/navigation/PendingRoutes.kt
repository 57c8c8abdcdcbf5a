package com.cysanix.launcher.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.roms.RomItem
import com.cysanix.settings.AppLaunchPreference
import com.cysanix.settings.LinkedAppBehavior

// Temporary: the routes of the nav graph until the home, settings and tab screens land; each
// screen's own route replaces its entry here.

@Composable
fun HomeRoute(
    browserViewModel: BrowserViewModel,
    selectionViewModel: GameSelectionViewModel,
    dualDisplayViewModel: DualDisplayViewModel,
    onLaunchApp: (InstalledApp, Int) -> Unit,
    onLaunchRom: (RomItem, Int) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onClearSelection: () -> Unit,
    onOpenSettings: () -> Unit,
    onAppOrderChange: (List<String>) -> Unit,
    onAppLaunchPreferenceChange: (String, AppLaunchPreference?) -> Unit,
    onAppLinkedPreferenceChange: (String, String?, LinkedAppBehavior) -> Unit,
    onRomLaunchPreferenceChange: (String, AppLaunchPreference?) -> Unit,
    navController: NavHostController,
) {
}

@Composable
fun SettingsRoute(
    launcherSettingsViewModel: LauncherSettingsViewModel,
    dualDisplayViewModel: DualDisplayViewModel,
    navController: NavHostController,
) {
}

@Composable
fun AddTabRoute(navController: NavHostController) {
}

@Composable
fun EditTabRoute(navController: NavHostController) {
}
