/*
 * A stateless singleton that fits the package-list callback type, so it can stand in for a reorder
 * handler.
 */
package com.cysanix.launcher.ui.home

/**
 * The list is ignored, whether it is empty or holds duplicate names.
 */
private object AppsBrowserPanePreviewOrderChange : (List<String>) -> Unit {
    override fun invoke(packageNames: List<String>) = Unit
}
