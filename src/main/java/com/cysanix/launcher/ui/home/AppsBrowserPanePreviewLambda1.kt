package com.cysanix.launcher.ui.home

/**
 * Section changes are ignored, and every section choice has no effect.
 */
private object AppsBrowserPanePreviewLambda1 : (HomePrimarySection) -> Unit {
    override fun invoke(section: HomePrimarySection) = Unit
}
