/*
 * Renders the body of an exposed dropdown: a read-only text field showing the current selection,
 * which anchors a dropdown menu of command options. The open/closed state lives in the shared
 * `expanded` MutableState, and the arrow, dismiss handler and menu content each receive that same
 * state. Picking an item is delegated to LaunchPreferencesMenuContent together with the selection
 * callback and default label.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.cysanix.launcher.state.RomCommandOption

@OptIn(ExperimentalMaterial3Api::class)
internal class LaunchPreferencesDropdownContent(
    private val selectionLabel: String,
    private val expanded: MutableState<Boolean>,
    private val onCommandSelected: (RomCommandOption?) -> Unit,
    private val commandOptions: List<RomCommandOption>,
    private val defaultLabel: String,
) {
  @Composable
  operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
    with(scope) {
      // The field is read-only, so the value only changes through the menu; menuAnchor makes it
      // the element the menu is positioned against.
      OutlinedTextField(value = selectionLabel, onValueChange = DialogStringAction,
          readOnly = true, label = HomeScreenComposables.dropdownLabel,
          leadingIcon = null, trailingIcon = { LaunchPreferencesDropdownArrow(expanded)() },
          isError = false, modifier =
          Modifier.menuAnchor().fillMaxWidth())
      DropdownMenu(expanded = expanded.value,
          onDismissRequest = remember { LaunchPreferencesDismiss(expanded) },
          modifier = Modifier.exposedDropdownSize(true),
          content = {
            LaunchPreferencesMenuContent(onCommandSelected, commandOptions, defaultLabel, expanded)(this)
          })
    }
  }
}
