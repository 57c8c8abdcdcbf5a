/*
 * Singleton (String, String?, String?) -> Unit callback whose invoke returns Unit for any
 * arguments.
 */
package com.cysanix.launcher.ui.home

/**
 * Either nullable argument may be null; nothing is read or stored.
 */
internal object RomBrowserPreviewRomCommandPreferenceChange : (String, String?, String?) -> Unit {
    override fun invoke(romId: String, commandLabel: String?, command: String?) = Unit
}
