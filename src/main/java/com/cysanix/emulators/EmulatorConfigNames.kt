/*
 * Shared constants: the catalogue's folder under external storage, its file name, the bundled seed
 * asset and the log tag.
 */
package com.cysanix.emulators

/**
 * Names of the emulator catalogue that DefaultEmulatorConfigRepository keeps on storage.
 */
internal const val CONFIG_DIRECTORY = "CysaNix/Emuladores"

internal const val CONFIG_FILE_NAME = "emuladores.json"

internal const val DEFAULT_ASSET_NAME = "emuladores_default.json"

internal const val TAG = "EmulatorConfigRepo"
