/*
 * Wraps popBackStack as a no-argument action, discarding its Boolean result.
 */
package com.cysanix.launcher.navigation

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
