/*
 * Holds the data of an open launch prompt, plus two small composables for prompts and dialogs.
 * LaunchPromptTarget tags the item being launched as an app or a ROM, so callers can read one
 * label from either kind. RadioOptionRow is the row also used by the linked-app picker, where it
 * lists candidates. ControllerButtonHint draws a round gamepad badge next to a description of its
 * action.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

/**
 * An open launch prompt: what is launched and the displays it can go to.
 */
internal data class LaunchPromptState(
    val target: LaunchPromptTarget,
    val options: List<DisplayOption>,
)

/**
 * Sealed, so a when over a target covers App and Rom with no else branch, and label gives a
 * display name for either.
 */
internal sealed interface LaunchPromptTarget {
    val label: String

    data class App(val app: InstalledApp) : LaunchPromptTarget {
        /**
         * A getter rather than a stored value, so it always reads the wrapped item's current name.
         * Data-class equality compares only the wrapped item.
         */
        override val label: String get() = app.label
    }

    data class Rom(val rom: RomItem) : LaunchPromptTarget {
        override val label: String get() = rom.displayName
    }
}

/**
 * A radio button with its label; the whole row selects.
 */
@Composable
internal fun RadioOptionRow(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    focusRequester: FocusRequester? = null,
) {
    // When focusRequester is null, then adds an empty Modifier and the chain is unchanged.
    // selectable gives the whole row the click and the radio-button role.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .selectable(selected = selected, onClick = onClick, role = Role.RadioButton)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null onClick, the RadioButton only shows selected, so a tap on it is handled by
        // the row and reported once.
        RadioButton(selected = selected, onClick = null)
        Text(text = label, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * A gamepad button badge followed by what the button does.
 */
@Composable
internal fun ControllerButtonHint(buttonLabel: String, action: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A circle shape around a short label forms a pill, padded wider horizontally than
        // vertically.
        Surface(shape = CircleShape, color = MaterialTheme.colorScheme.secondaryContainer) {
            Text(
                text = buttonLabel,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Text(text = action, style = MaterialTheme.typography.bodySmall)
    }
}
