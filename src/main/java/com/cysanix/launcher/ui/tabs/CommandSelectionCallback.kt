/*
 * Wraps a string callback so it can take a command definition instead.
 */
package com.cysanix.launcher.ui.tabs

import com.cysanix.emulators.EmulatorCommandDefinition

internal class CommandSelectionCallback(
    private val onCommandSelected: (String) -> Unit,
) : (EmulatorCommandDefinition) -> Unit {
    override fun invoke(command: EmulatorCommandDefinition) {
        // Only the command's description is passed on, not the definition itself.
        onCommandSelected(command.description)
    }
}
