/*
 * A stateless singleton that fits the single-string callback type, so it can stand in for a text
 * handler.
 */
package com.cysanix.launcher.ui.home

/**
 * The package name is ignored, so every value gives the same result.
 */
private object AppsBrowserPanePreviewQueryChange : (String) -> Unit {
    override fun invoke(packageName: String) = Unit
}
