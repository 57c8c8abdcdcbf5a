/*
 * Each call navigates the held NavHostController to the fixed add_tab route.
 */
package com.cysanix.launcher.navigation

import androidx.navigation.NavHostController

internal class NavigateToAddTabAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("add_tab")
    }
}
