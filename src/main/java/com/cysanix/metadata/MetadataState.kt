/*
 * Immutable metadata snapshot whose defaults, a null lastSync and zero sourceCount, form the
 * initial state.
 */
package com.cysanix.metadata

import java.time.Instant

data class MetadataState(
    val lastSync: Instant? = null,
    val sourceCount: Int = 0
)
