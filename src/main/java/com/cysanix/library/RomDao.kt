/*
 * Room DAO that reads, replaces and deletes rows of the roms table.
 */
package com.cysanix.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RomDao {
    /**
     * Room re-emits the list whenever the table changes; NOCASE sorting puts "apple" before
     * "Banana".
     */
    @Query("SELECT * FROM roms ORDER BY displayName COLLATE NOCASE ASC")
    fun observeRoms(): Flow<List<RomEntity>>

    /**
     * A row whose id already exists is replaced completely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(roms: List<RomEntity>)

    /**
     * Deletes every row, which triggers a new emission from observeRoms.
     */
    @Query("DELETE FROM roms")
    suspend fun clear()
}
