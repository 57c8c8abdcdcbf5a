/*
 * Singleton implementing (String, String?, LinkedAppBehavior) -> Unit, whose invoke does nothing
 * but return Unit.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.LinkedAppBehavior

/**
 * Stateless singleton, so repeated calls leave nothing behind and return Unit.
 */
internal object RomBrowserPreviewRomLinkedPreferenceChange : (String, String?, LinkedAppBehavior) -> Unit {
    override fun invoke(romId: String, linkedPackageName: String?, behavior: LinkedAppBehavior) = Unit
}
