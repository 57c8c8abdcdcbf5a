package com.cysanix.launcher.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.ui.home.HomeScreen
import com.cysanix.roms.RomItem

// Content of the home destination: collects the view model states and wires them into HomeScreen.
class HomeComposable(
    private val browserViewModel: BrowserViewModel,
    private val selectionViewModel: GameSelectionViewModel,
    private val dualDisplayViewModel: DualDisplayViewModel,
    private val onLaunchApp: (InstalledApp, Int?) -> Unit,
    private val onLaunchRom: (RomItem, Int?) -> Unit,
    private val navController: NavHostController
) {
    /**
     * Matches the (AnimatedContentScope, NavBackStackEntry) content signature of a navigation
     * destination. Neither parameter is read here.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Collection pauses while the lifecycle is below STARTED, and each delegated read
        // recomposes HomeScreen when its flow emits.
        val browserState by browserViewModel.uiState.collectAsStateWithLifecycle()
        val selectionState by selectionViewModel.selectionState.collectAsStateWithLifecycle()
        val dualDisplayState by dualDisplayViewModel.dualDisplayState.collectAsStateWithLifecycle()

        // Every callback wraps a single view model or navController. They are built without
        // remember, so each recomposition creates new instances. The launch callbacks pass through
        // unchanged.
        HomeScreen(
            browserState = browserState,
            selectionState = selectionState,
            dualDisplayState = dualDisplayState,
            onTabSelected = SelectTabRef(browserViewModel),
            onLaunchApp = onLaunchApp,
            onLaunchRom = onLaunchRom,
            onOpenSettings = { navController.navigate("settings") },
            onAddTab = NavigateToAddTabAction(navController)
        )
    }
}
