package com.cysanix.launcher.ui.tabs

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysanix.R
import com.cysanix.launcher.state.AddEmulatorTabUiState
import com.cysanix.settings.AppLaunchPreference

/**
 * The add and edit emulator tab form. Stateless: every change goes to the caller's callbacks.
 */
@Composable
fun AddEmulatorTabScreen(
    state: AddEmulatorTabUiState,
    onConsoleSelected: (String) -> Unit,
    onEmulatorSelected: (String) -> Unit,
    onCommandSelected: (String) -> Unit,
    onTabLabelChanged: (String) -> Unit,
    onDirectorySelected: (Uri, Int) -> Unit,
    onDefaultLaunchPreferenceSelected: (AppLaunchPreference) -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    onDismissError: () -> Unit,
) {
    // The system folder picker returns the tree URI with its permission grant flags.
    val folderPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        val uri = data?.data
        if (uri != null) onDirectorySelected(uri, data.flags)
    }
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.add_emulator_tab_title), style = MaterialTheme.typography.headlineSmall)
        if (state.isLoading) {
            Text(stringResource(R.string.add_emulator_loading))
        }
        state.errorMessage?.let { message ->
            Text(message, color = MaterialTheme.colorScheme.error)
            TextButton(onClick = onDismissError) { Text(stringResource(R.string.add_emulator_error_dismiss)) }
        }
        Selector(
            title = stringResource(R.string.add_emulator_console_title),
            placeholder = stringResource(R.string.add_emulator_select_console),
            selectedLabel = state.consoles.find { it.shortName == state.selectedConsoleId }?.longName,
            items = state.consoles,
            itemLabel = { it.longName },
            onItemSelected = { onConsoleSelected(it.shortName) }
        )
        Selector(
            title = stringResource(R.string.add_emulator_emulator_title),
            placeholder = stringResource(R.string.add_emulator_select_emulator),
            selectedLabel = state.selectedEmulatorName,
            items = state.availableEmulators,
            itemLabel = EmulatorNameGetter,
            onItemSelected = EmulatorSelectionCallback(onEmulatorSelected)
        )
        Selector(
            title = stringResource(R.string.add_emulator_command_title),
            placeholder = stringResource(R.string.add_emulator_select_command),
            selectedLabel = state.selectedCommandDescription,
            items = state.availableCommands,
            itemLabel = { it.description },
            onItemSelected = CommandSelectionCallback(onCommandSelected)
        )
        Text(stringResource(R.string.add_emulator_directory_title), style = MaterialTheme.typography.titleMedium)
        Text(state.directoryName ?: stringResource(R.string.add_emulator_directory_placeholder))
        OutlinedButton(onClick = { folderPicker.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)) }) {
            Text(stringResource(R.string.add_emulator_choose_folder))
        }
        Text(stringResource(R.string.add_emulator_tab_name_title), style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = state.tabLabel,
            onValueChange = onTabLabelChanged,
            placeholder = { Text(stringResource(R.string.add_emulator_tab_name_placeholder)) },
            singleLine = true
        )
        Text(stringResource(R.string.add_emulator_default_launch_title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.add_emulator_default_launch_message), style = MaterialTheme.typography.bodySmall)
        AppLaunchPreference.values().forEach { preference ->
            val selected = preference == state.defaultLaunchPreference
            Row(
                modifier = Modifier.selectable(selected) { onDefaultLaunchPreferenceSelected(preference) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = selected, onClick = null)
                Text(
                    stringResource(
                        when (preference) {
                            AppLaunchPreference.Ask -> R.string.add_emulator_default_launch_ask
                            AppLaunchPreference.Internal -> R.string.add_emulator_default_launch_internal
                            AppLaunchPreference.External -> R.string.add_emulator_default_launch_external
                        }
                    )
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onSave, enabled = !state.isSaving) {
                Text(stringResource(if (state.isEditing) R.string.add_emulator_update else R.string.add_emulator_save))
            }
            if (state.isEditing) {
                OutlinedButton(onClick = onDelete, enabled = !state.isSaving) {
                    Text(stringResource(R.string.add_emulator_delete))
                }
            }
            TextButton(onClick = onCancel) { Text(stringResource(R.string.add_emulator_cancel)) }
        }
    }
}

/**
 * A titled dropdown: the button shows the selected label, or the placeholder when none is chosen.
 */
@Composable
private fun <T> Selector(
    title: String,
    placeholder: String,
    selectedLabel: String?,
    items: List<T>,
    itemLabel: (T) -> String,
    onItemSelected: (T) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    Column {
        Text(title, style = MaterialTheme.typography.titleMedium)
        OutlinedButton(onClick = { expanded.value = true }) {
            Text(selectedLabel ?: placeholder)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            items.forEach { item ->
                DropdownMenuItem(
                    text = { SelectorItemLabel(itemLabel, item) },
                    onClick = SelectorItemClick(onItemSelected, item, expanded)
                )
            }
        }
    }
}
