/*
 * Function object that returns an installed app's package name, for use wherever a selector
 * function is needed.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal object PackageNameSelector : Function1<InstalledApp, String> {
  override fun invoke(app: InstalledApp): String {
    return app.packageName
  }
}
