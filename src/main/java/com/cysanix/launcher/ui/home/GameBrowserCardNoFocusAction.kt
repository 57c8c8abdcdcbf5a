package com.cysanix.launcher.ui.home

/** Lambda for GameBrowserCard. */
internal object GameBrowserCardNoFocusAction : () -> Unit {
    /**
     * Takes no arguments and does nothing when called.
     */
    override fun invoke() {}
}
