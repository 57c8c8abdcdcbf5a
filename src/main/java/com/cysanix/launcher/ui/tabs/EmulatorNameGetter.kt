/*
 * A stateless function object that returns an emulator definition's name.
 */
package com.cysanix.launcher.ui.tabs

import com.cysanix.emulators.EmulatorDefinition

internal object EmulatorNameGetter : (EmulatorDefinition) -> String {
    override fun invoke(emulator: EmulatorDefinition): String = emulator.name
}
