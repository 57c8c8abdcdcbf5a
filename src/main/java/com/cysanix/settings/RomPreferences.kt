/*
 * Per-ROM launch settings; these defaults are exactly what isDefault treats as an entry not worth
 * keeping.
 */
package com.cysanix.settings

data class RomPreferences(
    val launchPreference: AppLaunchPreference = AppLaunchPreference.Ask,
    val linkedAppPackage: String? = null,
    val linkedAppBehavior: LinkedAppBehavior = LinkedAppBehavior.None,
    val commandLabel: String? = null,
    val command: String? = null,
)
