/*
 * Connects the home screen to three view models and to callbacks supplied by the caller. State
 * flows from the browser, selection and dual-display view models into HomeScreen. Events go back
 * through the caller's lambdas for launching, search, settings and some preference changes. Others
 * go through wrapper objects built around a view model, or through navigation actions that open
 * the add and edit tab destinations. The detail pane is built here, so it reads the same
 * dualDisplayState snapshot as the rest of the screen.
 */
package com.cysanix.launcher.navigation

import android.view.Display
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.ui.home.DetailPanel
import com.cysanix.launcher.ui.home.HomeScreen
import com.cysanix.roms.RomItem
import com.cysanix.settings.AppLaunchPreference
import com.cysanix.settings.LinkedAppBehavior

/**
 * The home destination: collects the three view models' states and wires HomeScreen to them. A
 * launch without a chosen display goes to the default display.
 */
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
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // hidden home screen keeps its last values without processing updates.
    val browserState by browserViewModel.uiState.collectAsStateWithLifecycle()
    val selectionState by selectionViewModel.selectionState.collectAsStateWithLifecycle()
    // The detail pane below reads this same value, so both panes agree on the display arrangement.
    val dualDisplayState by dualDisplayViewModel.dualDisplayState.collectAsStateWithLifecycle()
    // A null display id from the screen means no display was chosen, and it is replaced with
    // Display.DEFAULT_DISPLAY, 0, before reaching the caller. For example, a launch with null
    // becomes onLaunchApp(app, 0). The detail pane receives onLaunchApp unwrapped, and its type
    // requires a non-null Int, so it must supply a display id itself. ROM link, command, order,
    // visibility and shortcut changes go to the browser view model. App launch and link
    // preferences and ROM launch preferences go through the caller.
    HomeScreen(
        browserState = browserState,
        selectionState = selectionState,
        dualDisplayState = dualDisplayState,
        onTabSelected = SelectTabRef(browserViewModel),
        onRefresh = RefreshRef(browserViewModel),
        onSearchQueryChange = onSearchQueryChange,
        onDecreaseDensity = DecreaseDensityRef(browserViewModel),
        onIncreaseDensity = IncreaseDensityRef(browserViewModel),
        onAppFocused = SelectInstalledAppRef(selectionViewModel),
        onRomFocused = SelectRomRef(selectionViewModel),
        onClearSelection = onClearSelection,
        onEditTab = NavigateToEditTabAction(navController),
        onLaunchApp = { app, displayId -> onLaunchApp(app, displayId ?: Display.DEFAULT_DISPLAY) },
        onLaunchRom = { rom, displayId -> onLaunchRom(rom, displayId ?: Display.DEFAULT_DISPLAY) },
        onOpenSettings = onOpenSettings,
        onAddTab = NavigateToAddTabAction(navController),
        onAppOrderChange = onAppOrderChange,
        onAppLaunchPreferenceChange = onAppLaunchPreferenceChange,
        onAppLinkedPreferenceChange = onAppLinkedPreferenceChange,
        onRomLaunchPreferenceChange = onRomLaunchPreferenceChange,
        onRomLinkedPreferenceChange = SetRomLinkedPreferenceRef(browserViewModel),
        onRomCommandPreferenceChange = SetRomCommandPreferenceRef(browserViewModel),
        onRomOrderChange = UpdateRomOrderRef(browserViewModel),
        onRomHiddenChange = SetRomHiddenRef(browserViewModel),
        onAppHiddenChange = SetAppHiddenRef(browserViewModel),
        onAppShortcutsChange = UpdateAppShortcutsRef(browserViewModel),
        onRomShortcutsChange = UpdateRomShortcutsRef(browserViewModel),
        onAppShortcutChange = SetAppShortcutRef(browserViewModel),
        onRomShortcutChange = SetRomShortcutRef(browserViewModel),
        onRomCategorySelected = SelectRomCategoryRef(selectionViewModel),
        onRomCategoriesAsListChange = SetRomCategoriesAsListRef(browserViewModel),
        onRomLayoutModeChange = SetRomBrowserLayoutModeRef(browserViewModel),
        onRomListLayoutChange = SetRomBrowserListLayoutRef(browserViewModel),
        detailContent = { paneModifier ->
            DetailPanel(
                selectionViewModel = selectionViewModel,
                dualDisplayState = dualDisplayState,
                onLaunchApp = onLaunchApp,
                modifier = paneModifier,
            )
        },
    )
}
