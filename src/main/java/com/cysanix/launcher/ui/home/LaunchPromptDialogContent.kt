/*
 * Shows the body of a dialog that asks which display to launch a target on. It stacks a title, a
 * message naming the target's label, one radio row per entry in state.options, optional gamepad
 * hints, a "remember" checkbox row, a start-button hint and the cancel and confirm buttons. The
 * composable does not own the selection. The selected display id and the remember flag come in as
 * parameters, and changes go out through callbacks, so the caller must pass the updated values
 * back before the UI changes. Only the remember row's focus flag is kept locally.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.cysanix.R

/**
 * The code only checks externalOption and internalOption for null, to decide which button hints
 * appear, and never reads their fields. optionFocusRequesters is looked up by option id, so an
 * option with no entry gets a null requester.
 */
@Composable
internal fun LaunchPromptDialogContent(
    state: LaunchPromptState,
    externalOption: DisplayOption?,
    internalOption: DisplayOption?,
    rememberSelection: Boolean,
    onRememberSelectionChange: (Boolean) -> Unit,
    selectedDisplayId: Int?,
    onSelectedDisplayIdChange: (Int) -> Unit,
    optionFocusRequesters: Map<Int, FocusRequester>,
    onDismiss: () -> Unit,
    onConfirm: (Int, Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(24.dp)
            .widthIn(min = 320.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.launch_dialog_title),
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = stringResource(
                id = R.string.launch_dialog_message,
                state.target.label
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The when picks the first match. Primary wins over external, and a non-null displayName
        // wins over the fixed strings. For example, an option that is neither primary nor
        // external, with a null displayName and id 2, gets the generic string formatted with 2.
        state.options.forEach { option ->
            val optionLabel = when {
                option.isPrimary && option.displayName != null -> stringResource(
                    id = R.string.launch_dialog_option_internal_named,
                    option.displayName
                )
                option.isPrimary -> stringResource(id = R.string.launch_dialog_option_internal)
                option.isExternal && option.displayName != null -> stringResource(
                    id = R.string.launch_dialog_option_external_named,
                    option.displayName
                )
                option.isExternal -> stringResource(id = R.string.launch_dialog_option_external)
                option.displayName != null -> option.displayName
                else -> stringResource(id = R.string.launch_dialog_option_generic, option.id)
            }
            // Selection compares ids, so a null selectedDisplayId leaves every row unselected.
            // When ids are distinct, at most one row is selected.
            RadioOptionRow(
                label = optionLabel,
                selected = selectedDisplayId == option.id,
                onClick = { onSelectedDisplayIdChange(option.id) },
                focusRequester = optionFocusRequesters[option.id]
            )
        }
        // The hint column is emitted only when at least one option exists, so no empty spaced
        // column takes up room.
        if (externalOption != null || internalOption != null) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (externalOption != null) {
                    ControllerButtonHint(
                        buttonLabel = stringResource(id = R.string.gamepad_button_x),
                        action = stringResource(id = R.string.launch_dialog_hint_external)
                    )
                }
                if (internalOption != null) {
                    ControllerButtonHint(
                        buttonLabel = stringResource(id = R.string.gamepad_button_y),
                        action = stringResource(id = R.string.launch_dialog_hint_internal)
                    )
                }
            }
        }
        // toggleable and focusable share this interaction source, so the ripple and the focus
        // interactions come from one place.
        val rememberInteraction = remember { MutableInteractionSource() }
        // The focus flag is remembered so it survives recomposition. onFocusChanged writes it, and
        // it drives the border below.
        var rememberFocused by remember { mutableStateOf(false) }
        val rememberShape = RoundedCornerShape(12.dp)
        // Outline the "remember" row only while it holds focus
        val rememberBackground = if (rememberFocused) {
            Modifier.border(
                BorderStroke(2.dp, MaterialTheme.colorScheme.primary),
                rememberShape
            )
        } else {
            Modifier
        }
        // Modifier order matters here. The clip comes before toggleable so the ripple stays inside
        // the rounded shape. onFocusChanged sits before focusable so it observes that focusable's
        // state. The padding comes last, so the whole padded row is the toggle and focus target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(rememberBackground)
                .clip(rememberShape)
                .toggleable(
                    value = rememberSelection,
                    interactionSource = rememberInteraction,
                    indication = ripple(bounded = true),
                    role = Role.Checkbox,
                    onValueChange = onRememberSelectionChange
                )
                .onFocusChanged { rememberFocused = it.isFocused }
                .focusable(interactionSource = rememberInteraction)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passing null for onCheckedChange makes the checkbox display-only. The row's
            // toggleable handles every change, so a tap anywhere on the row calls
            // onRememberSelectionChange.
            Checkbox(checked = rememberSelection, onCheckedChange = null)
            Text(
                text = stringResource(id = R.string.launch_dialog_remember),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        ControllerButtonHint(
            buttonLabel = stringResource(id = R.string.gamepad_button_start),
            action = stringResource(id = R.string.launch_dialog_hint_start)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(id = R.string.launch_dialog_cancel))
            }
            // The button is disabled while selectedDisplayId is null. The elvis return also leaves
            // the lambda early in that case, which gives onConfirm a non-null Int.
            Button(
                onClick = { onConfirm(selectedDisplayId ?: return@Button, rememberSelection) },
                modifier = Modifier.padding(start = 8.dp),
                enabled = selectedDisplayId != null
            ) {
                Text(text = stringResource(id = R.string.launch_dialog_confirm))
            }
        }
    }
}
