/*
 * Builds the launcher's navigation graph, which starts on a splash screen and replaces it with
 * home once the settings view model reports ready. Home, settings, tab creation and tab editing
 * are the other destinations, and all of them share one NavHostController. The view models come in
 * as parameters, so home and settings both use the same dual-display instance. Home gets its
 * actions as method references bound to the browser and selection view models.
 */
package com.cysanix.launcher.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.launcher.ui.splash.SplashScreen
import com.cysanix.roms.RomItem

@Composable
fun CysaNixNavHost(
    navController: NavHostController,
    selectionViewModel: GameSelectionViewModel,
    browserViewModel: BrowserViewModel,
    dualDisplayViewModel: DualDisplayViewModel,
    launcherSettingsViewModel: LauncherSettingsViewModel,
    onLaunchApp: (InstalledApp, Int) -> Unit,
    onLaunchRom: (RomItem, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    NavHost(
        navController = navController,
        startDestination = "splash",
        modifier = modifier,
        route = "launcher_root"
    ) {
        composable("splash") {
            // Collection stops while the lifecycle is below started, and isReady is handed to
            // SplashScreen, which decides when to invoke the trailing lambda.
            val isReady by launcherSettingsViewModel.isReady.collectAsStateWithLifecycle()
            SplashScreen(isReady = isReady) {
                // Leave the splash screen off the back stack once home is shown
                navController.navigate("home") {
                    popUpTo("splash") {
                        inclusive = true
                    }
                    // This keeps a second home entry off the stack if the lambda runs more than
                    // once.
                    launchSingleTop = true
                }
            }
        }

        composable("home") {
            HomeRoute(
                browserViewModel = browserViewModel,
                selectionViewModel = selectionViewModel,
                dualDisplayViewModel = dualDisplayViewModel,
                onLaunchApp = onLaunchApp,
                onLaunchRom = onLaunchRom,
                onSearchQueryChange = browserViewModel::updateSearchQuery,
                onClearSelection = selectionViewModel::clearSelection,
                onOpenSettings = { navController.navigate("settings") },
                onAppOrderChange = browserViewModel::updateAppOrder,
                onAppLaunchPreferenceChange = browserViewModel::setAppLaunchPreference,
                onAppLinkedPreferenceChange = browserViewModel::setAppLinkedPreference,
                onRomLaunchPreferenceChange = browserViewModel::setRomLaunchPreference,
                navController = navController
            )
        }

        composable("settings") {
            SettingsRoute(
                launcherSettingsViewModel = launcherSettingsViewModel,
                dualDisplayViewModel = dualDisplayViewModel,
                navController = navController
            )
        }

        composable("add_tab") {
            AddTabRoute(navController = navController)
        }

        // The argument comes from the route itself: navigating to "edit_tab/42" matches this
        // destination with tabId "42", read as a string.
        composable(
            route = "edit_tab/{tabId}",
            arguments = listOf(navArgument("tabId") { type = NavType.StringType })
        ) {
            EditTabRoute(navController = navController)
        }
    }
}
