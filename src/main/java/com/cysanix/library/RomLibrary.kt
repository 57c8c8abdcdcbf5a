/*
 * Contract for an observable ROM list that callers can ask to reload.
 */
package com.cysanix.library

import kotlinx.coroutines.flow.Flow

interface RomLibrary {
    /**
     * Emits the full list on each update, not per-item changes.
     */
    val roms: Flow<List<RomSummary>>

    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun refresh()
}
