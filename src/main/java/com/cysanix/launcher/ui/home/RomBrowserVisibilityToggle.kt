/*
 * Puts the visibility icon in a 32 dp icon button that calls the given callback on click; the
 * caller owns and flips the hidden state.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RomBrowserVisibilityToggle(
    isHidden: Boolean,
    onToggleVisibility: () -> Unit
) {
    IconButton(
        modifier = Modifier.size(32.dp),
        onClick = onToggleVisibility
    ) {
        RomBrowserVisibilityIcon(isHidden = isHidden)
    }
}
