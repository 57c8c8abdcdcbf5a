/*
 * Singleton implementing (String, String?, LinkedAppBehavior) -> Unit, usable wherever a callback
 * of that type is required.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.LinkedAppBehavior

/**
 * Ignores all three arguments, even a null second one; calls do nothing.
 */
internal object RomBrowserPreviewAppLinkedPreferenceChange : (String, String?, LinkedAppBehavior) -> Unit {
    override fun invoke(packageName: String, linkedPackageName: String?, behavior: LinkedAppBehavior) = Unit
}
