/*
 * Pairs launcher settings with the console list so both travel as one value, unchanged.
 */
package com.cysanix.launcher.state

import com.cysanix.emulators.ConsoleDefinition
import com.cysanix.settings.LauncherSettings

internal fun settingsAndConsoles(
    settings: LauncherSettings,
    consoles: List<ConsoleDefinition>
): Pair<LauncherSettings, List<ConsoleDefinition>> = settings to consoles
