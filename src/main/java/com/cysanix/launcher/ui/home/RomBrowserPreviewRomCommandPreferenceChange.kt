package com.cysanix.launcher.ui.home

/**
 * Either nullable argument may be null; nothing is read or stored.
 */
internal object RomBrowserPreviewRomCommandPreferenceChange : (String, String?, String?) -> Unit {
    override fun invoke(p1: String, p2: String?, p3: String?) = Unit
}
