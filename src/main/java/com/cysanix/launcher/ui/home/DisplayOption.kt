/*
 * Immutable record of a display's id, primary and external flags, and optional name.
 */
package com.cysanix.launcher.ui.home

internal data class DisplayOption(
    val id: Int,
    val isPrimary: Boolean,
    val isExternal: Boolean,
    val displayName: String?
)
