/*
 * Keeps the ROM list in a memory-only StateFlow; nothing is stored in the Room database.
 */
package com.cysanix.library

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class InMemoryRomLibrary @Inject constructor() : RomLibrary {
    /**
     * The list starts empty, and only this class can write to it.
     */
    private val romItems = MutableStateFlow<List<RomSummary>>(emptyList())

    /**
     * The read-only view gives each new collector the current list at once, then every later
     * change.
     */
    override val roms: Flow<List<RomSummary>> = romItems.asStateFlow()

    /**
     * Does nothing, so calling it leaves the list as it is.
     */
    override suspend fun refresh() {
    }
}
