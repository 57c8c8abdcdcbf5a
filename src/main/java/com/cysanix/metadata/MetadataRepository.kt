/*
 * Read-only contract for observing the current metadata state and its changes.
 */
package com.cysanix.metadata

import kotlinx.coroutines.flow.StateFlow

interface MetadataRepository {
    val metadataState: StateFlow<MetadataState>
}
