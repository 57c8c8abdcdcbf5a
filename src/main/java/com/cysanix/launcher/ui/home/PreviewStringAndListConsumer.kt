/*
 * Takes an id and a list of strings, and ignores both.
 */
package com.cysanix.launcher.ui.home

internal object PreviewStringAndListConsumer : (String, List<String>) -> Unit {
    override fun invoke(id: String, values: List<String>) {
    }
}
