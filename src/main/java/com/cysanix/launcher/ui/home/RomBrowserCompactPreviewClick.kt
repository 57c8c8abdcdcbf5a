/*
 * No-argument callback that ignores every call and returns Unit.
 */
package com.cysanix.launcher.ui.home

private object RomBrowserCompactPreviewClick : () -> Unit {
    override fun invoke() = Unit
}
