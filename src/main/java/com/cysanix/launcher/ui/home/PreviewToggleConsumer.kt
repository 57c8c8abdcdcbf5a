/*
 * Takes an id, a key and a flag, and ignores all three.
 */
package com.cysanix.launcher.ui.home

internal object PreviewToggleConsumer : (String, String, Boolean) -> Unit {
    override fun invoke(id: String, key: String, enabled: Boolean) {
    }
}
