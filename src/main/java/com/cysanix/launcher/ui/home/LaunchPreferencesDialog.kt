/*
 * Draws one item's launch settings as an overlay covering the whole window: a dimmed backdrop that
 * dismisses on click, under a card. The card shows either the settings column or, while showPicker
 * is true, the searchable linked-app picker. Every choice is reported upward at once through
 * callbacks, and the dialog keeps only passing UI state (the picker flag, the command menu's open
 * flag, the search query). The caller must therefore pass back new launchPreference,
 * linkedPackage, isShortcut and commandLabel values before a pick shows. The small classes at the
 * end each hold or read a command menu's expanded flag, or supply its label.
 */
package com.cysanix.launcher.ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.cysanix.R
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.RomCommandOption
import com.cysanix.settings.AppLaunchPreference
import com.cysanix.settings.LinkedAppBehavior

/**
 * Settings of one app or ROM: where it opens (Ask, Internal, External), the app linked on the
 * opposite display, its Quick Access shortcut and, for a ROM with a choice, the emulator command.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LaunchPreferencesDialog(
    title: String,
    message: String,
    launchPreference: AppLaunchPreference,
    onPreferenceSelected: (AppLaunchPreference) -> Unit,
    linkedPackage: String?,
    candidates: List<InstalledApp>,
    onLinkedPreferenceSelected: (String?, LinkedAppBehavior) -> Unit,
    isShortcut: Boolean,
    onToggleShortcut: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    commandOptions: List<RomCommandOption> = emptyList(),
    commandLabel: String? = null,
    onCommandSelected: (RomCommandOption?) -> Unit = {},
) {
    // Remembered without a key, so it survives recomposition but is false again whenever the
    // dialog re-enters composition.
    val showPicker = remember { mutableStateOf(false) }
    // Null both when nothing is linked and when the linked package is absent from candidates. The
    // second case makes the row below fall back to the missing-app text.
    val linkedApp = candidates.firstOrNull { it.packageName == linkedPackage }
    // An overlay in the window, not a Dialog, so the picker's search field works under Robolectric
    // with display qualifiers (robolectric/robolectric#8460).
    BackHandler(onBack = onDismiss)
    // The outer box fills the window and centres the card. The scrim comes first in the box, so it
    // is drawn behind the card.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // matchParentSize sizes the scrim to the outer box without taking part in its measurement.
        // A click anywhere on it calls onDismiss, the same as the back button.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f))
                .clickable(onClick = onDismiss),
        )
        // Caps the card at 560dp wide; below that it is only as wide as its content needs.
        Surface(shape = MaterialTheme.shapes.large, modifier = Modifier.widthIn(max = 560.dp)) {
            // The picker replaces the settings column inside the same card. The BackHandler above
            // still calls onDismiss, so back closes the whole dialog even while the picker is
            // showing.
            if (showPicker.value) {
                // A null pick, from the none row, clears the link with LinkedAppBehavior.None; any
                // real app links with OppositeDisplay. The picker closes either way, and the
                // settings column shows the new link only once the caller passes the new
                // linkedPackage back.
                LinkedAppPicker(
                    linkedPackage = linkedPackage,
                    candidates = candidates,
                    onAppSelected = { app ->
                        onLinkedPreferenceSelected(
                            app?.packageName,
                            if (app == null) LinkedAppBehavior.None else LinkedAppBehavior.OppositeDisplay,
                        )
                        showPicker.value = false
                    },
                    onDismiss = { showPicker.value = false },
                )
            } else {
                // Scrolls vertically so the optional command section and the bottom buttons stay
                // reachable in a short window.
                Column(
                    modifier = Modifier.padding(24.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(text = title, style = MaterialTheme.typography.titleLarge)
                    Text(text = message, style = MaterialTheme.typography.bodyMedium)
                    // Only the button whose preference equals launchPreference is drawn filled;
                    // the other two are outlined.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        LaunchPreferenceButton(
                            LaunchPreferencesButtonLabel(stringResource(R.string.app_settings_option_ask)),
                            launchPreference == AppLaunchPreference.Ask,
                            AskPreferenceAction(onPreferenceSelected),
                        )
                        LaunchPreferenceButton(
                            LaunchPreferencesButtonLabel(stringResource(R.string.app_settings_option_internal)),
                            launchPreference == AppLaunchPreference.Internal,
                            InternalPreferenceAction(onPreferenceSelected),
                        )
                        LaunchPreferenceButton(
                            LaunchPreferencesButtonLabel(stringResource(R.string.app_settings_option_external)),
                            launchPreference == AppLaunchPreference.External,
                            ExternalPreferenceAction(onPreferenceSelected),
                        )
                    }
                    // Both arguments are string resource ids, resolved inside SectionHeader.
                    SectionHeader(
                        R.string.app_settings_linked_section_title,
                        R.string.app_settings_linked_section_message,
                    )
                    // Checked for any non-null linkedPackage, even one missing from candidates. It
                    // is disabled only when there are no candidates and nothing is linked, so an
                    // existing link can always be switched off.
                    SwitchRow(
                        label = stringResource(R.string.app_settings_linked_enable),
                        checked = linkedPackage != null,
                        onCheckedChange = LinkedPreferenceSelectionAction(
                            onLinkedPreferenceSelected, linkedApp, candidates, showPicker,
                        ),
                        enabled = candidates.isNotEmpty() || linkedPackage != null,
                    )
                    // With a link, this row shows the linked label (or the missing text), a change
                    // button that gets the candidates and the picker flag, and a clear button.
                    if (linkedPackage != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = linkedApp?.label ?: stringResource(R.string.app_settings_linked_missing),
                                modifier = Modifier.weight(1f),
                            )
                            TextButton(onClick = PickerOpenAction(candidates, showPicker)) {
                                Text(stringResource(R.string.app_settings_linked_change))
                            }
                            TextButton(onClick = NoLinkedAppAction(onLinkedPreferenceSelected)) {
                                Text(stringResource(R.string.app_settings_linked_clear))
                            }
                        }
                    } else if (candidates.isEmpty()) {
                        // Shown only when nothing is linked and there is nothing to link. It
                        // accompanies the disabled switch above.
                        Text(
                            text = stringResource(R.string.app_settings_linked_unavailable),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // With the default empty commandOptions, the whole command section, its header
                    // included, is left out.
                    if (commandOptions.isNotEmpty()) {
                        // Remembered inside this branch, so the menu starts closed again if
                        // commandOptions empties and later fills.
                        val expanded = remember { mutableStateOf(false) }
                        // One string serves two purposes. It is the shown value when commandLabel
                        // is null, and it is passed separately as defaultLabel.
                        val defaultLabel = stringResource(R.string.rom_settings_command_default)
                        SectionHeader(
                            R.string.rom_settings_command_section_title,
                            R.string.rom_settings_command_section_message,
                        )
                        ExposedDropdownMenuBox(
                            expanded = expanded.value,
                            onExpandedChange = ExpandToggleAction(expanded),
                        ) {
                            // Built anew on each recomposition of the box, then invoked at once
                            // with the ExposedDropdownMenuBox scope as its argument.
                            LaunchPreferencesDropdownContent(
                                commandLabel ?: defaultLabel, expanded, onCommandSelected, commandOptions, defaultLabel,
                            )(this)
                        }
                    }
                    // Shown for every target and always enabled. Through the row's toggleable, a
                    // tap reports !isShortcut to onToggleShortcut.
                    SwitchRow(stringResource(R.string.home_dashboard_edit_shortcuts), isShortcut, onToggleShortcut)
                    // Close only dismisses. Each choice was already reported when made, so there
                    // is no separate save step.
                    TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
                        Text(stringResource(R.string.app_settings_close))
                    }
                }
            }
        }
    }
}

/**
 * Title and explanation of a section, taken as string resource ids. They are emitted straight into
 * the caller's Column, so they inherit its 12dp spacing.
 */
@Composable
private fun SectionHeader(title: Int, message: Int) {
    Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
    Text(stringResource(message), style = MaterialTheme.typography.bodySmall)
}

/** A label and its switch; the whole row toggles. */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean = true) {
    // The whole row is the toggleable. A tap on the label or on the switch reports !checked once,
    // and when enabled is false the row ignores taps.
    Row(
        modifier = Modifier.toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f))
        // With a null onCheckedChange, the Switch takes no clicks itself and only shows checked
        // and enabled.
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

@Composable
private fun LaunchPreferenceButton(label: LaunchPreferencesButtonLabel, selected: Boolean, onClick: () -> Unit) {
    // Both branches run the same onClick, so tapping the preference already selected reports it
    // again.
    if (selected) {
        Button(onClick = onClick) { with(label) { Label() } }
    } else {
        OutlinedButton(onClick = onClick) { with(label) { Label() } }
    }
}

/**
 * Searchable list of the apps that can be linked, with "none" first.
 */
@Composable
private fun LinkedAppPicker(
    linkedPackage: String?,
    candidates: List<InstalledApp>,
    onAppSelected: (InstalledApp?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Starts empty, so every candidate is listed at first. The picker leaves composition when it
    // closes, so reopening it clears the query.
    val query = remember { mutableStateOf("") }
    // Handed only to the none row, the one row here built with a focus requester.
    val noneFocusRequester = remember { FocusRequester() }
    // Case-insensitive substring match on the label. For example, the query "cam" keeps both
    // "Camera" and "WebCam", and an empty query keeps every candidate.
    val matches = candidates.filter { it.label.contains(query.value, ignoreCase = true) }
    Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.app_settings_linked_dialog_title), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = query.value,
            onValueChange = LinkedAppQueryChange(query),
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.app_settings_linked_dialog_search)) },
        )
        // Capped at 360dp tall so the search field and close button stay on screen with long
        // lists.
        LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
            // The none row comes first and is never filtered by the query.
            item { LinkedAppNoneItem(linkedPackage, onAppSelected, noneFocusRequester)(this) }
            // Keyed by package name so rows keep their identity as the filter changes. LazyColumn
            // requires unique keys, so candidates must have distinct package names.
            items(matches, key = { it.packageName }) { candidate ->
                RadioOptionRow(
                    label = candidate.label,
                    selected = candidate.packageName == linkedPackage,
                    onClick = LinkedAppCandidateSelected(onAppSelected, candidate),
                )
            }
            // Shown after the none row when nothing matches, including when candidates is empty.
            if (matches.isEmpty()) {
                item { Text(stringResource(R.string.app_settings_linked_dialog_empty)) }
            }
        }
        // Close only hides the picker through onDismiss; the link stays as it was.
        TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
            Text(stringResource(R.string.app_settings_close))
        }
    }
}

/** The label of the command field. */
internal object HomeScreenComposables {
    /**
     * A single composable lambda held by an object, so every user gets the same instance.
     */
    val dropdownLabel: @Composable () -> Unit = { Text(stringResource(R.string.rom_settings_command_selector_label)) }
}

/** The open or closed arrow of the command field. */
internal class LaunchPreferencesDropdownArrow(private val expanded: MutableState<Boolean>) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Reads expanded.value here, so the arrow flips when the menu opens or closes.
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}

/** Closes the command menu. */
internal class LaunchPreferencesDismiss(private val expanded: MutableState<Boolean>) : () -> Unit {
    /**
     * Only closes the menu. No command is reported, so the current choice stands.
     */
    override fun invoke() {
        expanded.value = false
    }
}

/**
 * The command menu: the tab's default (reported as null) and then each option; a pick closes it.
 */
internal class LaunchPreferencesMenuContent(
    private val onCommandSelected: (RomCommandOption?) -> Unit,
    private val commandOptions: List<RomCommandOption>,
    private val defaultLabel: String,
    private val expanded: MutableState<Boolean>,
) {
    /**
     * Emits menu entries into the menu's column; the scope argument itself is not read.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The first entry reports null rather than an option. Every entry clears expanded before
        // calling back, so the menu is already closed whatever the callback does.
        DropdownMenuItem(text = { Text(defaultLabel) }, onClick = {
            expanded.value = false
            onCommandSelected(null)
        })
        // Options appear in list order, each labelled with its own label.
        commandOptions.forEach { option ->
            DropdownMenuItem(text = { Text(option.label) }, onClick = {
                expanded.value = false
                onCommandSelected(option)
            })
        }
    }
}
