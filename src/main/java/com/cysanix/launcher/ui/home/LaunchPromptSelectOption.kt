/*
 * Click action that reports this option's id as the new selection.
 */
package com.cysanix.launcher.ui.home

internal class LaunchPromptSelectOption(
    private val onSelectionChange: (Int) -> Unit,
    private val option: DisplayOption,
) : Function0<Unit> {
  override fun invoke() {
    onSelectionChange(option.id)
  }
}
