/*
 * Each call appends the tab id to edit_tab/ and navigates there, so tabId a1 gives the route
 * edit_tab/a1.
 */
package com.cysanix.launcher.navigation

import androidx.navigation.NavHostController

internal class NavigateToEditTabAction(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(tabId: String) {
        navController.navigate("edit_tab/" + tabId)
    }
}
