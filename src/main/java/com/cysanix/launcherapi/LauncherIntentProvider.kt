/*
 * Contract for turning a ROM id and an optional URI into a launch Intent.
 */
package com.cysanix.launcherapi

import android.content.Intent
import android.net.Uri

/**
 * A null result means no Intent was built, so callers must handle that case.
 */
interface LauncherIntentProvider {
    fun buildLaunchIntent(
        romId: String,
        romUri: Uri?,
    ): Intent?
}
