/*
 * Takes a list of strings and ignores it entirely.
 */
package com.cysanix.launcher.ui.home

internal object PreviewStringListConsumer : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
    }
}
