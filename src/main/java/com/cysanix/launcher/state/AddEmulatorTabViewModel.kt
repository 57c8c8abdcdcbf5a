/*
 * Backs a form that creates, edits or deletes a launcher tab tied to one console, emulator, launch
 * command and ROM directory. On construction it loads console definitions from
 * EmulatorConfigRepository and preselects the first console, emulator and command. The selection
 * handlers cascade: choosing a console resets the emulator and command lists, and choosing an
 * emulator resets the command. editTab waits for the definitions, then fills the form from a
 * stored Platform filter. saveTab and deleteTab read the current tab list from SettingsRepository,
 * change it and write the whole list back. All form state lives in one StateFlow, and
 * acknowledgeSaved resets the saved and isDeleted flags.
 */
package com.cysanix.launcher.state

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanix.emulators.ConsoleDefinition
import com.cysanix.emulators.EmulatorCommandDefinition
import com.cysanix.emulators.EmulatorConfigRepository
import com.cysanix.emulators.EmulatorDefinition
import com.cysanix.settings.AppLaunchPreference
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import com.cysanix.settings.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddEmulatorTabViewModel @Inject constructor(
    private val emulatorConfigRepository: EmulatorConfigRepository,
    private val settingsRepository: SettingsRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Single holder of the form state; every handler replaces it through update with a copy rather
     * than mutating fields.
     */
    private val _uiState = MutableStateFlow(AddEmulatorTabUiState())
    val uiState: StateFlow<AddEmulatorTabUiState> = _uiState.asStateFlow()

    /**
     * Holds the initial definition load so editTab can wait for it. loadDefinitions sets it back
     * to null when it finishes.
     */
    private var loadJob: Job? = null

    init {
        loadJob = viewModelScope.launch {
            loadDefinitions()
        }
    }

    /**
     * Does nothing for an unknown id. Otherwise it switches to that console's first emulator and
     * that emulator's first command, or to null and empty lists when there are none.
     */
    fun onConsoleSelected(consoleId: String) {
        val consoles = _uiState.value.consoles
        val console = consoles.find { it.shortName == consoleId } ?: return
        val defaultEmulator = console.emulators.firstOrNull()
        val defaultCommand = defaultEmulator?.commands?.firstOrNull()

        _uiState.update { state ->
            val previousConsole = consoles.find { it.shortName == state.selectedConsoleId }
            val defaultLabel = console.longName.uppercase(Locale.getDefault())
            val previousDefaultLabel = previousConsole?.longName?.uppercase(Locale.getDefault())
            // The label follows the console only while not editing, and only if it is blank or
            // still the previous console's default. Example: the previous default is "ALPHA" and
            // the label is still "ALPHA", so choosing a console named Beta sets "BETA". A typed
            // label such as "Mis juegos" is kept.
            val shouldUpdateLabel = !state.isEditing && (state.tabLabel.isBlank() || state.tabLabel == previousDefaultLabel)

            state.copy(
                selectedConsoleId = console.shortName,
                availableEmulators = console.emulators,
                selectedEmulatorName = defaultEmulator?.name,
                availableCommands = defaultEmulator?.commands ?: emptyList(),
                selectedCommandDescription = defaultCommand?.description,
                tabLabel = if (shouldUpdateLabel) defaultLabel else state.tabLabel
            )
        }
    }

    /**
     * Ignored when no console is selected or the name is not one of its emulators. The command
     * always resets to the new emulator's first command.
     */
    fun onEmulatorSelected(name: String) {
        val console = selectedConsole() ?: return
        val emulator = console.emulators.find { it.name == name } ?: return
        val defaultCommand = emulator.commands.firstOrNull()
        _uiState.update {
            it.copy(
                selectedEmulatorName = emulator.name,
                availableCommands = emulator.commands,
                selectedCommandDescription = defaultCommand?.description
            )
        }
    }

    fun onCommandSelected(description: String) {
        // Only descriptions present in availableCommands are accepted, so the selection cannot
        // point outside the current emulator's commands.
        if (_uiState.value.availableCommands.any { it.description == description }) {
            _uiState.update { it.copy(selectedCommandDescription = description) }
        }
    }

    fun onTabLabelChanged(label: String) {
        _uiState.update { it.copy(tabLabel = label) }
    }

    fun onDirectorySelected(uri: Uri, takeFlags: Int) {
        viewModelScope.launch {
            // Only the read and write grant bits are kept before persisting. Other bits from the
            // picker result are not valid for takePersistableUriPermission.
            val persistFlags = takeFlags and
                (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // A failure to persist is only logged. The URI is still stored below, so the form can
            // be saved either way.
            runCatching {
                context.contentResolver.takePersistableUriPermission(uri, persistFlags)
            }.onFailure { error ->
                Log.w("AddEmuTabVM", "Unable to persist URI permission", error)
            }
            // Prefers the tree document's display name. It falls back to the URI's last path
            // segment, which may also be null.
            val name = DocumentFile.fromTreeUri(context, uri)?.name ?: uri.lastPathSegment
            _uiState.update {
                it.copy(directoryUri = uri, directoryName = name)
            }
        }
    }

    fun editTab(tabId: String) {
        viewModelScope.launch {
            // Clears the flags from any earlier save or delete first, so the UI does not react to
            // a stale result while the tab loads.
            _uiState.update { it.copy(isLoading = true, errorMessage = null, saved = false, isDeleted = false) }
            // Must finish before reading consoles below, or the lookups would run against an empty
            // list.
            ensureDefinitionsLoaded()
            val settings = settingsRepository.settings.first()
            val tab = settings.tabConfigs.find { it.id == tabId }
            // Only tabs with a Platform filter can be edited here. Any other filter, or a missing
            // id, produces an error and leaves editing mode.
            val filter = tab?.filter as? LauncherTabFilter.Platform
            if (tab == null || filter == null) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "No se encontró la pestaña", isEditing = false, editingTabId = null) }
                return@launch
            }

            val consoles = _uiState.value.consoles
            val console = consoles.find { it.shortName == filter.platformId }
            val emulators = console?.emulators ?: emptyList()
            // If the stored emulator or command is no longer defined, the lists fall back to their
            // first entries.
            val emulator = emulators.find { it.name == filter.emulatorName } ?: emulators.firstOrNull()
            val commands = emulator?.commands ?: emptyList()
            val command = commands.find { it.description == filter.commandLabel } ?: commands.firstOrNull()

            // If parsing throws, parsedUri is null and the raw string is still shown as the
            // directory name. The null directoryUri then makes saveTab refuse until a directory is
            // picked again.
            val parsedUri = filter.directoryUri?.let { raw -> runCatching { Uri.parse(raw) }.getOrNull() }
            val directoryName = parsedUri?.let {
                DocumentFile.fromTreeUri(context, it)?.name ?: it.lastPathSegment ?: it.toString()
            } ?: filter.directoryUri

            _uiState.update {
                it.copy(
                    isLoading = false,
                    selectedConsoleId = filter.platformId,
                    availableEmulators = emulators,
                    selectedEmulatorName = filter.emulatorName ?: emulator?.name,
                    availableCommands = commands,
                    selectedCommandDescription = filter.commandLabel ?: command?.description,
                    directoryUri = parsedUri,
                    directoryName = directoryName,
                    errorMessage = null,
                    saved = false,
                    isDeleted = false,
                    isEditing = true,
                    editingTabId = tabId,
                    tabLabel = tab.label,
                    defaultLaunchPreference = filter.defaultLaunchPreference
                )
            }
        }
    }

    /**
     * Validation runs synchronously before any coroutine starts. Missing pieces only set an error
     * message and nothing is written.
     */
    fun saveTab() {
        val console = selectedConsole()
        val emulator = selectedEmulator()
        val command = selectedCommand(emulator)
        val directoryUri = _uiState.value.directoryUri
        // Trimmed, so a whitespace-only label counts as blank and fails validation.
        val label = _uiState.value.tabLabel.trim()

        if (console == null || emulator == null || command == null || directoryUri == null || label.isBlank()) {
            _uiState.update {
                it.copy(
                    errorMessage = "Selecciona consola, emulador, comando, directorio y nombre",
                    saved = false,
                    isDeleted = false
                )
            }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, errorMessage = null, saved = false, isDeleted = false) }
            runCatching {
                val settings = settingsRepository.settings.first()
                val currentConfigs = settings.tabConfigs
                val editingId = _uiState.value.editingTabId
                val newFilter = LauncherTabFilter.Platform(
                    platformId = console.shortName,
                    extensions = console.romExtensions,
                    emulatorName = emulator.name,
                    commandLabel = command.description,
                    command = command.command,
                    directoryUri = directoryUri.toString(),
                    routeType = emulator.routeType,
                    defaultLaunchPreference = _uiState.value.defaultLaunchPreference
                )

                // When editing, only label and filter are replaced on the existing tab, so its id,
                // order and visibility survive. If the tab disappeared meanwhile, error() throws,
                // and runCatching turns that into the shown error message.
                val updated = if (editingId != null) {
                    val existing = currentConfigs.find { it.id == editingId } ?: error("Pestaña no encontrada")
                    val updatedTab = existing.copy(label = label, filter = newFilter)
                    currentConfigs.map { if (it.id == editingId) updatedTab else it }
                } else {
                    // A new tab goes after the highest order. Orders [0, 3, 5] give 6, and an
                    // empty list gives its size, 0.
                    val nextOrder = currentConfigs.maxOfOrNull { it.order }?.plus(1) ?: currentConfigs.size
                    val tabId = generateTabId(console.shortName, currentConfigs)
                    val tab = LauncherTabConfig(
                        id = tabId,
                        label = label.ifBlank { console.longName.uppercase(Locale.getDefault()) },
                        filter = newFilter,
                        isVisible = true,
                        order = nextOrder
                    )
                    currentConfigs + tab
                }

                // The whole list is written back. A change made by someone else between the read
                // above and this write would be overwritten.
                settingsRepository.updateBrowserTabs(updated)
            }.onSuccess {
                _uiState.update {
                    it.copy(isSaving = false, saved = true, isDeleted = false)
                }
            }.onFailure { error ->
                Log.e("AddEmuTabVM", "Unable to save emulator tab", error)
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        errorMessage = error.localizedMessage ?: "Error al guardar",
                        isDeleted = false
                    )
                }
            }
        }
    }

    /**
     * Called by the UI after it has reacted to saved or isDeleted, so the same result is not
     * handled twice.
     */
    fun acknowledgeSaved() {
        _uiState.update { it.copy(saved = false, isDeleted = false) }
    }

    fun deleteTab() {
        // Deleting is possible only in editing mode; without an editing id the call does nothing.
        val editingId = _uiState.value.editingTabId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, errorMessage = null, saved = false, isDeleted = false) }
            runCatching {
                val current = settingsRepository.settings.first().tabConfigs
                val updated = current.filterNot { it.id == editingId }
                settingsRepository.updateBrowserTabs(updated)
            }.onSuccess {
                // isDeleted rather than saved marks this outcome, so the UI can tell deletion from
                // saving.
                _uiState.update { it.copy(isSaving = false, saved = false, isDeleted = true) }
            }.onFailure { error ->
                Log.e("AddEmuTabVM", "Unable to delete emulator tab", error)
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        errorMessage = error.localizedMessage ?: "No se pudo eliminar la pestaña",
                        isDeleted = false
                    )
                }
            }
        }
    }

    fun onDefaultLaunchPreferenceSelected(preference: AppLaunchPreference) {
        _uiState.update { it.copy(defaultLaunchPreference = preference) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    // Waits for a running load; otherwise loads only if nothing has been loaded yet.
    private suspend fun ensureDefinitionsLoaded() {
        // join returns Unit, never null, so the run block runs only when loadJob is already null.
        // That covers both a finished load and no load at all.
        loadJob?.join() ?: run {
            if (_uiState.value.consoles.isEmpty()) {
                loadDefinitions()
            }
        }
    }

    /**
     * Runs ensureDefaults, then refresh, then takes the first emission of consoles. Any exception
     * in these steps leaves the consoles list unchanged and shows an error.
     */
    private suspend fun loadDefinitions() {
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        runCatching {
            emulatorConfigRepository.ensureDefaults()
            emulatorConfigRepository.refresh()
            emulatorConfigRepository.consoles.first()
        }.onSuccess { consoles ->
            val defaultConsole = consoles.firstOrNull()
            val defaultEmulator = defaultConsole?.emulators?.firstOrNull()
            val defaultCommand = defaultEmulator?.commands?.firstOrNull()

            _uiState.update {
                // A successful load overwrites the selections and the label with the first
                // console's defaults. This is why editTab waits for the load before filling the
                // form.
                it.copy(
                    isLoading = false,
                    consoles = consoles,
                    selectedConsoleId = defaultConsole?.shortName,
                    availableEmulators = defaultConsole?.emulators ?: emptyList(),
                    selectedEmulatorName = defaultEmulator?.name,
                    availableCommands = defaultEmulator?.commands ?: emptyList(),
                    selectedCommandDescription = defaultCommand?.description,
                    tabLabel = defaultConsole?.longName?.uppercase(Locale.getDefault()) ?: ""
                )
            }
        }.onFailure { error ->
            Log.e("AddEmuTabVM", "Unable to load emulator definitions", error)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = error.localizedMessage ?: "No se pudieron cargar las consolas"
                )
            }
        }
        // Reached on success and on failure. A later ensureDefinitionsLoaded then checks whether
        // consoles is empty instead of joining a finished job.
        loadJob = null
    }

    /**
     * Returns null when nothing is selected or the id no longer matches a loaded console.
     */
    private fun selectedConsole(): ConsoleDefinition? {
        val id = _uiState.value.selectedConsoleId ?: return null
        return _uiState.value.consoles.find { it.shortName == id }
    }

    private fun selectedEmulator(): EmulatorDefinition? {
        val console = selectedConsole() ?: return null
        val name = _uiState.value.selectedEmulatorName
        // Falls back to the console's first emulator when the stored name does not match any of
        // them.
        return console.emulators.find { it.name == name } ?: console.emulators.firstOrNull()
    }

    private fun selectedCommand(emulator: EmulatorDefinition?): EmulatorCommandDefinition? {
        emulator ?: return null
        val description = _uiState.value.selectedCommandDescription
        // Same fallback for commands: an unmatched or null description yields the emulator's first
        // command.
        return emulator.commands.find { it.description == description } ?: emulator.commands.firstOrNull()
    }

    /**
     * Returns the console id itself when it is free, otherwise the first free numbered suffix.
     * Example: with "abc" and "abc_1" taken, the result is "abc_2".
     */
    private fun generateTabId(baseId: String, existing: List<LauncherTabConfig>): String {
        if (existing.none { it.id == baseId }) return baseId
        var index = 1
        var candidate: String
        do {
            candidate = "${baseId}_$index"
            index++
        } while (existing.any { it.id == candidate })
        return candidate
    }
}
