/*
 * One ROM entry shown under a tab, with its file and folder URIs, size, modification time and
 * optional quick hash, plus optional emulator and command details, a route type and an optional
 * disc number.
 */
package com.cysanix.roms

import android.net.Uri
import com.cysanix.emulators.EmulatorRouteType

data class RomItem(
    val id: String,
    val tabId: String,
    val platformId: String,
    val displayName: String,
    val baseName: String,
    val originalName: String,
    val romUri: Uri,
    val directoryUri: Uri,
    val sizeBytes: Long,
    val lastModified: Long,
    val quickHash: String?,
    val emulatorName: String?,
    val commandLabel: String?,
    val command: String?,
    val routeType: EmulatorRouteType,
    val discNumber: Int?
)
