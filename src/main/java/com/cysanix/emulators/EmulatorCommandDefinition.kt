/*
 * Pairs a readable description with the command string it labels.
 */
package com.cysanix.emulators

data class EmulatorCommandDefinition(
    val description: String,
    val command: String
)
