/*
 * Groups an emulator's name, its route type and its commands.
 */
package com.cysanix.emulators

data class EmulatorDefinition(
    val name: String,
    val routeType: EmulatorRouteType,
    val commands: List<EmulatorCommandDefinition>
)
