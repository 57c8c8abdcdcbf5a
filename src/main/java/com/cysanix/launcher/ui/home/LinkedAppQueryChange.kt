/*
 * Text-change callback that writes each new query string into shared state, replacing the previous
 * value.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState

internal class LinkedAppQueryChange(
    private val query: MutableState<String>,
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    query.value = text
  }
}
