/*
 * Declares a store of console definitions that can be observed through a StateFlow and looked up
 * by short name.
 */
package com.cysanix.emulators

import android.net.Uri
import kotlinx.coroutines.flow.StateFlow

interface EmulatorConfigRepository {
    val consoles: StateFlow<List<ConsoleDefinition>>

    /**
     * The result is nullable, so callers must handle a missing console.
     */
    suspend fun getConsole(shortName: String): ConsoleDefinition?

    suspend fun refresh()

    suspend fun ensureDefaults()

    fun configFileUri(): Uri
}
