/*
 * Plain data for the detail surface. It carries the time as a ZonedDateTime, plus an optional
 * icon, emulator text and hero image URI.
 */
package com.cysanix.launcher.ui.details

import androidx.compose.ui.graphics.vector.ImageVector
import java.time.ZonedDateTime

// What the detail surface shows: the selected app, ROM or category, the clock and the system status.
data class DualDisplayDetailState(
    val appId: String,
    val appName: String,
    val dateTime: ZonedDateTime,
    val status: DualDisplayDetailStatus,
    val fallbackIcon: ImageVector? = null,
    val emulatorInfo: String? = null,
    val heroUri: String? = null
)

/**
 * The defaults are both radios off, batteryLevel 100 and not charging.
 */
data class DualDisplayDetailStatus(
    val wifiEnabled: Boolean = false,
    val bluetoothEnabled: Boolean = false,
    val batteryLevel: Int = 100,
    val isCharging: Boolean = false
)
