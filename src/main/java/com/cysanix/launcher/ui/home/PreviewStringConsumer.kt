/*
 * Takes a string and ignores it; calling it has no effect.
 */
package com.cysanix.launcher.ui.home

internal object PreviewStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
