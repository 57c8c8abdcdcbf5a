/*
 * Loads the tab named by the tabId argument into the entry-scoped view model, then renders
 * AddTabRoute on the same back stack entry.
 */
package com.cysanix.launcher.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.cysanix.launcher.state.AddEmulatorTabViewModel

// Content of the edit_tab/{tabId} destination: the add_tab screen, filled in with the tab.
@Composable
fun EditTabRoute(navController: NavHostController) {
    val viewModel: AddEmulatorTabViewModel = hiltViewModel()
    // Read once, while this destination's entry is the current one.
    val tabId = remember { navController.currentBackStackEntry?.arguments?.getString("tabId") }
    LaunchedEffect(tabId) {
        // A missing tabId leaves the view model untouched, and the effect runs once per tabId
        // value.
        tabId?.let(viewModel::editTab)
    }
    AddTabRoute(navController)
}
