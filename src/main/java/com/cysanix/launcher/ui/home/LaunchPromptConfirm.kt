/*
 * Confirm action that passes the selected display id and the remember flag to onConfirm, and does
 * nothing when no display is selected.
 */
package com.cysanix.launcher.ui.home

internal class LaunchPromptConfirm(
    private val selectedDisplayId: Int?,
    private val onConfirm: (Int, Boolean) -> Unit,
    private val rememberSelection: Boolean,
) : Function0<Unit> {
  override fun invoke() {
     selectedDisplayId?.let({ onConfirm(it, rememberSelection) })
  }
}
