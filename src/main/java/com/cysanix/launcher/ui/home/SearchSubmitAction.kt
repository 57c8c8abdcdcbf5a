package com.cysanix.launcher.ui.home

import androidx.compose.foundation.text.KeyboardActionScope

/** Keyboard action for SearchOverlay: submits the query, then dismisses. */
internal class SearchSubmitAction(
    private val onSubmit: (String) -> Unit,
    private val query: String,
    private val onDismiss: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Submit runs first, so the query is delivered before the overlay dismisses.
        onSubmit.invoke(query)
        onDismiss.invoke()
    }
}
