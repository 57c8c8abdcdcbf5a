/*
 * Takes an id, label and command, and ignores all three.
 */
package com.cysanix.launcher.ui.home

internal object PreviewCommandConsumer : (String, String?, String?) -> Unit {
    override fun invoke(id: String, label: String?, command: String?) {
    }
}
