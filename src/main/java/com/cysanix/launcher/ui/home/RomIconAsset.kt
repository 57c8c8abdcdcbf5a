/*
 * File-private record pairing an optional icon file with two name strings.
 */
package com.cysanix.launcher.ui.home

import java.io.File

private data class RomIconAsset(
    val iconFile: File?,
    val searchName: String,
    val sanitizedName: String
)
