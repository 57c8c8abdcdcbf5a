/*
 * Immutable ROM description that the library exposes to callers.
 */
package com.cysanix.library

/**
 * Data-class equality compares the id, the name and the optional system value.
 */
data class RomSummary(
    val id: String,
    val displayName: String,
    val system: String? = null,
)
