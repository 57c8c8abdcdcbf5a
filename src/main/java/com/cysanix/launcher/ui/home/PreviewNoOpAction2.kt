package com.cysanix.launcher.ui.home

/**
 * No-op that fills a required action.
 */
internal object PreviewNoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
