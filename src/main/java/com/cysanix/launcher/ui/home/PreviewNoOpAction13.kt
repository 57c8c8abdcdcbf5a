package com.cysanix.launcher.ui.home

/**
 * No-op that fills a required action.
 */
internal object PreviewNoOpAction13 : () -> Unit {
    override fun invoke() {
    }
}
