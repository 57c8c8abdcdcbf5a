package com.cysanix.launcher.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.launcher.ui.settings.SettingsScreen

// Content of the settings destination.
class SettingsComposable(
    private val launcherSettingsViewModel: LauncherSettingsViewModel,
    private val dualDisplayViewModel: DualDisplayViewModel,
    private val navController: NavHostController
) {
    /**
     * Has the same destination content signature as the home screen. The scope and back stack
     * entry are unused.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both flows are collected with lifecycle awareness, so a theme update recomposes
        // SettingsScreen.
        val settingsState by launcherSettingsViewModel.settings.collectAsStateWithLifecycle()
        val dualDisplayState by dualDisplayViewModel.dualDisplayState.collectAsStateWithLifecycle()

        // onBack pops a single entry. If nothing can be popped, the call does nothing.
        SettingsScreen(
            state = settingsState,
            onSetTheme = launcherSettingsViewModel::updateTheme,
            displayState = dualDisplayState,
            onBack = { navController.popBackStack() }
        )
    }
}
