/*
 * Lays out the search field's trailing buttons in a top-aligned row with 4 dp between them, clear
 * first and dismiss last. The query is captured at construction, so whether clear is shown changes
 * only with a new instance.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/** Trailing actions of the search field: clear (only with a query) and dismiss. */
internal class SearchOverlayActions(private val query: String, private val onQueryChange: (String) -> Unit, private val onDismiss: () -> Unit) {
    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
            if (query.isNotEmpty()) {
                // Clearing sends an empty string to onQueryChange and leaves the overlay open.
                IconButton(onClick = { onQueryChange.invoke("") }, content = { Icon(imageVector = Icons.Default.Clear, contentDescription = null) })
            }
            // Dismiss is shown whatever the query is.
            IconButton(onClick = onDismiss, content = { Icon(imageVector = Icons.Default.Close, contentDescription = null) })
        }
    }
}
