/*
 * Room row for one ROM, keyed by id.
 */
package com.cysanix.library

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id is the primary key, upsertAll replaces a stored row that has the same id.
 */
@Entity(tableName = "roms")
data class RomEntity(
    @PrimaryKey val id: String,
    val displayName: String,
    val system: String? = null,
)
