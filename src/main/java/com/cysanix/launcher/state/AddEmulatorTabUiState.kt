/*
 * Holds the immutable form state for adding or editing an emulator tab. The chosen console,
 * emulator and command are kept by id, name and description beside the lists they are chosen from.
 * The state also carries the tab label, the ROM directory and the flags for loading, saving and
 * leaving the screen.
 */
package com.cysanix.launcher.state

import android.net.Uri
import com.cysanix.emulators.ConsoleDefinition
import com.cysanix.emulators.EmulatorCommandDefinition
import com.cysanix.emulators.EmulatorDefinition
import com.cysanix.settings.AppLaunchPreference

/**
 * saved and isDeleted act as exit signals, because AddTabRoute pops back as soon as either is
 * true. defaultLaunchPreference starts at Ask.
 */
data class AddEmulatorTabUiState(
    val consoles: List<ConsoleDefinition> = emptyList(),
    val selectedConsoleId: String? = null,
    val availableEmulators: List<EmulatorDefinition> = emptyList(),
    val selectedEmulatorName: String? = null,
    val availableCommands: List<EmulatorCommandDefinition> = emptyList(),
    val selectedCommandDescription: String? = null,
    val tabLabel: String = "",
    val isEditing: Boolean = false,
    val editingTabId: String? = null,
    val directoryUri: Uri? = null,
    val directoryName: String? = null,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val saved: Boolean = false,
    val isDeleted: Boolean = false,
    val errorMessage: String? = null,
    val defaultLaunchPreference: AppLaunchPreference = AppLaunchPreference.Ask,
)
