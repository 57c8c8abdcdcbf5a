/*
 * Provides a file-private text callback that ignores the string it is given.
 */
package com.cysanix.launcher.ui.home

private object BrowserSurfacePreviewTextAction : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
