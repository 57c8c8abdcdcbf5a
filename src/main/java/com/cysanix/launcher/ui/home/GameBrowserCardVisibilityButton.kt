/*
 * Renders a 32 dp icon button whose icon and content description both follow isHidden, and calls
 * onToggleVisibility on each click. Both values are captured at construction, so the button
 * reflects a changed hidden state only through a new instance.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysanix.R

/** Composable helper for GameBrowserCard. */
internal class GameBrowserCardVisibilityButton(
    private val onToggleVisibility: () -> Unit,
    private val isHidden: Boolean,
) {
    @Composable
    operator fun invoke() {
        // When hidden, the crossed-out eye and the show-app label are used; otherwise the open eye
        // and the hide-app label, so the description names what a tap would do.
        IconButton(onClick = onToggleVisibility, content = {
                Icon(imageVector = if (isHidden) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility, contentDescription = stringResource(if (isHidden) R.string.browser_show_app else R.string.browser_hide_app))
            }, modifier = Modifier.size(32.dp))
    }
}
