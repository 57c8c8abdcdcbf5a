/*
 * Converts field by field between the stored ROM row and the public summary type.
 */
package com.cysanix.library

/**
 * A copy that keeps all three fields, so converting there and back gives an equal value.
 */
fun RomEntity.toSummary(): RomSummary = RomSummary(
    id = id,
    displayName = displayName,
    system = system,
)

fun RomSummary.toEntity(): RomEntity = RomEntity(
    id = id,
    displayName = displayName,
    system = system,
)
