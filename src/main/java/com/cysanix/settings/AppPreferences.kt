package com.cysanix.settings

/**
 * Every field has a default, so an app with no saved choices still gets Ask.
 */
data class AppPreferences(
    val launchPreference: AppLaunchPreference = AppLaunchPreference.Ask,
    val linkedAppPackage: String? = null,
    val linkedAppBehavior: LinkedAppBehavior = LinkedAppBehavior.None,
)
