/*
 * Room database holding the roms table, which is reached through a single DAO.
 */
package com.cysanix.library

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The schema is version 1 and is not exported to a file.
 */
@Database(
    entities = [RomEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class LairDatabase : RoomDatabase() {
    /**
     * Room generates this accessor, and LibraryModule uses it to provide the DAO.
     */
    abstract fun romDao(): RomDao
}
