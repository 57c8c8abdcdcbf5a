/*
 * A no-argument callback that does nothing when it is called.
 */
package com.cysanix.launcher.ui.home

private object JumpBackShortcutTileAction : () -> Unit {
    override fun invoke() {
    }
}
