/*
 * No-argument callback that does nothing at all when it is invoked.
 */
package com.cysanix.launcher.ui.home

private object RomBrowserHorizontalCarouselPreviewClick : () -> Unit {
    override fun invoke() = Unit
}
