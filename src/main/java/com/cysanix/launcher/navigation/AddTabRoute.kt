/*
 * Hosts the screen for adding or editing a tab. It collects the view model's state with lifecycle
 * awareness and turns each screen event into a view model call or a navigation action. It leaves
 * the screen once a save or a delete completes.
 */
package com.cysanix.launcher.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.cysanix.launcher.state.AddEmulatorTabViewModel
import com.cysanix.launcher.ui.tabs.AddEmulatorTabScreen

// Content of the add_tab destination, and of edit_tab once EditTabRoute has loaded the tab.
@Composable
fun AddTabRoute(navController: NavHostController) {
    // hiltViewModel scopes the view model to the current back stack entry. EditTabRoute's call on
    // that same entry therefore returns the instance that editTab filled.
    val viewModel: AddEmulatorTabViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // A finished save or delete returns to the previous screen.
    LaunchedEffect(state.saved, state.isDeleted) {
        // The effect restarts whenever either flag changes, but it only acts while one of them is
        // true.
        if (state.saved || state.isDeleted) SaveAndCloseAction(viewModel, navController)()
    }

    AddEmulatorTabScreen(
        state = state,
        onConsoleSelected = ConsoleSelectedCallback(viewModel),
        onEmulatorSelected = EmulatorSelectedCallback(viewModel),
        onCommandSelected = CommandSelectedCallback(viewModel),
        onTabLabelChanged = TabLabelChangedCallback(viewModel),
        onDirectorySelected = DirectorySelectedCallback(viewModel),
        onDefaultLaunchPreferenceSelected = DefaultLaunchPreferenceCallback(viewModel),
        onSave = SaveTabAction(viewModel),
        onDelete = viewModel::deleteTab,
        onCancel = PopBackStackAction(navController),
        onDismissError = ClearErrorAction(viewModel)
    )
}
