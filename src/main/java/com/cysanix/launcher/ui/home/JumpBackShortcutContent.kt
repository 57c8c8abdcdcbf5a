/*
 * Renders the jump-back tile inside a lazy grid cell. It wires select and focus actions to an
 * optional app and keeps a shared focus-cursor record up to date. When the app is null, the label
 * falls back to a string resource and both callbacks do nothing. On focus, the bounds callback
 * writes this tile's record. On blur, it clears the shared record only when the record is this
 * tile's.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import com.cysanix.R
import com.cysanix.apps.InstalledApp

internal class JumpBackShortcutContent(
    private val jumpBackApp: InstalledApp?,
    private val onAppSelected: (InstalledApp) -> Unit,
    private val onAppFocused: (InstalledApp) -> Unit,
    private val initialFocusRequester: FocusRequester,
    private val containerOffset: MutableState<Offset>,
    private val focusedShortcut: MutableState<FocusCursorInfo?>,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // The label is resolved once per composition, and the focus lambda below captures it.
        val shortcutLabel = jumpBackApp?.label ?: stringResource(R.string.home_dashboard_jump_back)
        JumpBackShortcutTile(
            jumpBackApp,
            { jumpBackApp?.let(onAppSelected) },
            Modifier.fillMaxWidth(),
            { jumpBackApp?.let(onAppFocused) },
            { isFocused, rect ->
                // Convert root coordinates to container-local ones.
                val offset = containerOffset.value
                // Example: a tile whose root left is 300, in a container offset by x 100, gets a
                // local left of 200.
                val translated = rect.translate(-offset.x, -offset.y)
                focusedShortcut.value =
                    if (isFocused) {
                        // The fixed id "jump-back" is the value the clearing branch matches on.
                        FocusCursorInfo(
                            id = "jump-back",
                            label = shortcutLabel,
                            bounds = translated,
                        )
                    } else {
                        // Another shortcut's record that is already present is kept, so a blur
                        // arriving after a neighbour's focus does not wipe the cursor.
                        focusedShortcut.value?.takeUnless { it.id == "jump-back" }
                    }
            },
            initialFocusRequester,
        )
    }
}
