package com.cysanix.launcher.ui.home

import com.cysanix.settings.LinkedAppBehavior

/**
 * Stateless singleton, so repeated calls leave nothing behind and return Unit.
 */
internal object RomBrowserPreviewRomLinkedPreferenceChange : (String, String?, LinkedAppBehavior) -> Unit {
    override fun invoke(p1: String, p2: String?, p3: LinkedAppBehavior) = Unit
}
