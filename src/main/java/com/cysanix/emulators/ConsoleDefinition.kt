/*
 * Holds two names, ROM extensions and emulator definitions as one value-compared record.
 */
package com.cysanix.emulators

data class ConsoleDefinition (
    val shortName: String,
    val longName: String,
    val romExtensions: List<String>,
    val emulators: List<EmulatorDefinition>
)
