/*
 * Wraps a string callback so it can take an emulator definition, reporting the selection by the
 * emulator's name.
 */
package com.cysanix.launcher.ui.tabs

import com.cysanix.emulators.EmulatorDefinition

internal class EmulatorSelectionCallback(
    private val onEmulatorSelected: (String) -> Unit,
) : (EmulatorDefinition) -> Unit {
    override fun invoke(emulator: EmulatorDefinition) {
        onEmulatorSelected(emulator.name)
    }
}
