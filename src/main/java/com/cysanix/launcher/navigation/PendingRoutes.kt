package com.cysanix.launcher.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.roms.RomItem
import com.cysanix.settings.AppLaunchPreference
import com.cysanix.settings.LinkedAppBehavior

// Temporary: the home route of the nav graph until the home screen lands; its own route replaces
// this entry.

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
    browserViewModel.uiState.collectAsStateWithLifecycle()
}
