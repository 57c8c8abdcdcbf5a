/*
 * Holds a label paired with a command string, compared by value.
 */
package com.cysanix.launcher.state

data class RomCommandOption(
    val label: String,
    val command: String,
)
