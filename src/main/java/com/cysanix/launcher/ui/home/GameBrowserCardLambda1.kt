package com.cysanix.launcher.ui.home

/** Lambda for GameBrowserCard. */
internal object GameBrowserCardLambda1 : () -> Unit {
    /**
     * Takes no arguments and does nothing when called.
     */
    override fun invoke() {}
}
