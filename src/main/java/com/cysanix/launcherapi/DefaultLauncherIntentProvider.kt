/*
 * Supplies the singleton LauncherIntentProvider implementation, which returns null for any ROM id
 * and URI.
 */
package com.cysanix.launcherapi

import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultLauncherIntentProvider @Inject constructor() : LauncherIntentProvider {
    override fun buildLaunchIntent(romId: String, romUri: Uri?): Intent? = null
}
