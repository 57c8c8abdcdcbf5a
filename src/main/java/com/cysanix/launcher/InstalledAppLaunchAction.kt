/*
 * Function object that forwards an installed app and optional display id unchanged to
 * MainActivity.launchInstalledApp.
 */
package com.cysanix.launcher

import com.cysanix.apps.InstalledApp

private class InstalledAppLaunchAction(
    private val receiver: MainActivity
) : (InstalledApp, Int?) -> Unit {

    override fun invoke(app: InstalledApp, displayId: Int?) {
        receiver.launchInstalledApp(app, displayId)
    }
}
