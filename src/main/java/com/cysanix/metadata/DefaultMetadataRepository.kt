/*
 * Keeps metadata in a private MutableStateFlow and exposes it read-only; nothing here writes to
 * it, so observers get the default MetadataState.
 */
package com.cysanix.metadata

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class DefaultMetadataRepository @Inject constructor() : MetadataRepository {
    private val state = MutableStateFlow(MetadataState())
    override val metadataState: StateFlow<MetadataState> = state.asStateFlow()
}
