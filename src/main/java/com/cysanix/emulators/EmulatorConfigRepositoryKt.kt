@file:JvmName("EmulatorConfigRepositoryKt")

package com.cysanix.emulators

/**
 * Private constants, so only code in this file can read them.
 */
private const val CONFIG_DIRECTORY = "CysaNix/Emuladores"

private const val CONFIG_FILE_NAME = "emuladores.json"

private const val DEFAULT_ASSET_NAME = "emuladores_default.json"

private const val TAG = "EmulatorConfigRepo"
