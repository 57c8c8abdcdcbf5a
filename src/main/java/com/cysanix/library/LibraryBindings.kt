/*
 * Dagger module that binds RomLibrary to the in-memory implementation.
 */
package com.cysanix.library

import dagger.Binds
import dagger.Module

@Module
abstract class LibraryBindings {
    /**
     * RomLibrary injections resolve to the singleton InMemoryRomLibrary, not the Room-backed DAO.
     */
    @Binds
    abstract fun bindRomLibrary(implementation: InMemoryRomLibrary): RomLibrary
}
