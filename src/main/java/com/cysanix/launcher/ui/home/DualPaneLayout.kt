/*
 * Lays out the home screen as a browser pane, with an optional detail pane beside or below it, and
 * wires both panes to view-model state. DualPaneLayout shows the detail pane only in dual-panel
 * mode, and CombinedPane arranges the two panes according to the aspect ratio. DetailPanel builds
 * the detail state from the current selection, a clock that ticks once a minute and a system
 * status. rememberSystemStatus reads Wi‑Fi, Bluetooth and battery once, then keeps them current
 * through broadcast receivers for as long as its producer coroutine runs. The private helpers turn
 * platform integer states into nullable values, and null means "unknown", so the field keeps its
 * previous value.
 */
package com.cysanix.launcher.ui.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Save
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.cysanix.apps.InstalledApp
import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.ui.details.DualDisplayDetailState
import com.cysanix.launcher.ui.details.DualDisplayDetailStatus
import com.cysanix.launcher.ui.details.DualDisplayDetailSurface
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.roundToInt

@Composable
fun DualPaneLayout(
    dualDisplayState: DualDisplayState,
    browserContent: @Composable (Modifier) -> Unit,
    detailContent: @Composable (Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When isDualPanel is false, detailContent is never composed, so the browser fills the whole
    // surface.
    if (dualDisplayState.isDualPanel) {
        Surface(modifier = modifier.fillMaxSize()) {
            CombinedPane(
                browserContent = browserContent,
                detailContent = detailContent,
            )
        }
    } else {
        Surface(modifier = modifier.fillMaxSize()) {
            browserContent(Modifier.fillMaxSize())
        }
    }
}

@Composable
fun CombinedPane(
    browserContent: @Composable (Modifier) -> Unit,
    detailContent: @Composable (Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // Dividing Dp by Dp gives a plain Float ratio. A zero height falls back to 1f to avoid
        // dividing by zero, which leads to the stacked layout.
        val aspectRatio = if (maxHeight > 0.dp) maxWidth / maxHeight else 1f
        // Worked threshold: a 1200×800 dp area gives 1.5 and shows the panes side by side, while
        // 1000×900 dp gives about 1.11 and stacks them.
        val showSideBySide = aspectRatio > 1.2f

        if (showSideBySide) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Both surfaces carry weight 1f, so they split the width left after the 16 dp gap
                // evenly.
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    tonalElevation = 2.dp,
                ) {
                    browserContent(Modifier.fillMaxSize())
                }
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    tonalElevation = 2.dp,
                ) {
                    detailContent(Modifier.fillMaxSize())
                }
            }
        } else {
            // The stacked variant gives each pane half of the height left after the 16 dp gap.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Surface(
                    modifier = Modifier.weight(1f),
                    tonalElevation = 2.dp,
                ) {
                    browserContent(Modifier.fillMaxSize())
                }
                Surface(
                    modifier = Modifier.weight(1f),
                    tonalElevation = 2.dp,
                ) {
                    detailContent(Modifier.fillMaxSize())
                }
            }
        }
    }
}

@Composable
fun BrowserPanel(
    browserViewModel: BrowserViewModel,
    selectionViewModel: GameSelectionViewModel,
    modifier: Modifier = Modifier,
) {
    val browserUiState by browserViewModel.uiState.collectAsState()
    val selectionState by selectionViewModel.selectionState.collectAsState()

    // The grid column count comes from the browser state itself. Hiding an app passes only its
    // package name to the view model.
    BrowserSurface(
        uiState = browserUiState,
        selectedApp = selectionState.selectedApp,
        onQueryChange = browserViewModel::updateSearchQuery,
        onRefresh = browserViewModel::refresh,
        onAppClick = selectionViewModel::selectInstalledApp,
        onToggleHidden = { app, hidden ->
            browserViewModel.setAppHidden(app.packageName, hidden)
        },
        gridColumns = browserUiState.gridColumns,
        modifier = modifier,
    )
}

@Composable
fun DetailPanel(
    selectionViewModel: GameSelectionViewModel,
    dualDisplayState: DualDisplayState,
    onLaunchApp: (InstalledApp, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val selectionState by selectionViewModel.selectionState.collectAsState()
    val systemStatus by rememberSystemStatus()
    val context = LocalContext.current
    val appName = stringResource(com.cysanix.R.string.app_name)
    val zoneId = remember { ZoneId.systemDefault() }
    // The clock value starts at the current time and is replaced on each loop pass. The coroutine
    // is cancelled when the composable leaves composition.
    val currentDateTime by produceState(ZonedDateTime.now(zoneId), zoneId) {
        while (true) {
            val now = ZonedDateTime.now(zoneId)
            value = now
            // Wake up at the start of the next minute.
            val delayMillis =
                (60_000L - ((now.second * 1_000L) + (now.nano / 1_000_000L))).coerceIn(1_000L, 60_000L)
            // Worked delay: at 12:00:45.250, 60000 − (45000 + 250) = 14750 ms, which lands on the
            // next minute. At 59.9 s the raw 100 ms is raised to 1000 ms, so the tick lands 0.9 s
            // into the next minute instead of spinning.
            delay(delayMillis)
        }
    }
    val selectedApp = selectionState.selectedApp
    val selectedRom = selectionState.selectedRom
    val selectedCategory = selectionState.selectedRomCategory
    // With both an emulator name and a command the label is "name: command", and with only a name
    // it is the name. A blank or missing name falls back to the command alone, and it is null when
    // neither is set.
    val romCommandLabel = selectedRom?.emulatorName?.takeIf(String::isNotBlank)
        ?.let { name ->
            val command = selectedRom.commandLabel?.takeIf(String::isNotBlank)
            if (command != null) {
                "$name: $command"
            } else {
                name
            }
        } ?: selectedRom?.commandLabel?.takeIf(String::isNotBlank)

    // Branch order sets the priority: a selected ROM wins over a category, which wins over an
    // installed app. With nothing selected, the launcher's own package and app name are shown.
    val state = when {
        selectedRom != null -> DualDisplayDetailState(
            appId = selectedRom.id,
            appName = selectedRom.displayName,
            dateTime = currentDateTime,
            status = systemStatus,
            fallbackIcon = Icons.Outlined.Save,
            emulatorInfo = romCommandLabel,
        )

        selectedCategory != null -> DualDisplayDetailState(
            appId = selectedCategory.id,
            appName = selectedCategory.title,
            dateTime = currentDateTime,
            status = systemStatus,
            fallbackIcon = if (selectedCategory.isAddTile) Icons.Outlined.Add else Icons.Outlined.GridView,
            emulatorInfo = if (selectedCategory.isAddTile) {
                // The add tile shows a hint instead of a count, so the plural lookup in the other
                // branch is skipped for it.
                stringResource(com.cysanix.R.string.home_rom_category_add_hint)
            } else {
                val romCountLabel = pluralStringResource(
                    com.cysanix.R.plurals.home_rom_category_games_count,
                    selectedCategory.romCount,
                    selectedCategory.romCount,
                )
                // The label has four forms: count label, bullet and emulator name when both exist;
                // emulator name alone; count label alone; or a "no games" string when the count is
                // 0 and the name is blank.
                when {
                    !selectedCategory.emulatorName.isNullOrBlank() && selectedCategory.romCount > 0 ->
                        "$romCountLabel • ${selectedCategory.emulatorName}"
                    !selectedCategory.emulatorName.isNullOrBlank() ->
                        selectedCategory.emulatorName
                    selectedCategory.romCount > 0 ->
                        romCountLabel
                    else ->
                        stringResource(com.cysanix.R.string.home_rom_category_no_games)
                }
            },
        )

        selectedApp != null ->
            DualDisplayDetailState(
                appId = selectedApp.packageName,
                appName = selectedApp.label,
                dateTime = currentDateTime,
                status = systemStatus,
            )

        else ->
            DualDisplayDetailState(
                appId = context.packageName,
                appName = appName,
                dateTime = currentDateTime,
                status = systemStatus,
            )
    }
    DualDisplayDetailSurface(
        state = state,
        modifier = modifier,
    )
}

@Composable
private fun rememberSystemStatus(): State<DualDisplayDetailStatus> {
    val context = LocalContext.current
    // Receivers are registered on the application context, and the original context is used only
    // if that is null. Keying produceState on it restarts the producer when the context changes.
    val appContext = remember(context) { context.applicationContext ?: context }
    return produceState(
        initialValue = DualDisplayDetailStatus(),
        key1 = appContext,
    ) {
        // A null result, such as no service or a denied permission, leaves the default field from
        // DualDisplayDetailStatus in place.
        readWifiEnabled(appContext)?.let { value = value.copy(wifiEnabled = it) }
        readBluetoothEnabled(appContext)?.let { value = value.copy(bluetoothEnabled = it) }
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver for ACTION_BATTERY_CHANGED registers nothing and just
        // returns the last sticky battery intent, or null if there is none.
        val stickyBattery = ContextCompat.registerReceiver(
            appContext,
            null,
            batteryFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        if (stickyBattery != null) {
            updateBattery(this, stickyBattery)
        } else {
            // Without a sticky intent, BatteryManager properties are read directly. Each null part
            // keeps the current value.
            val (batteryLevel, isCharging) = readBatterySnapshot(appContext)
            value = value.copy(
                batteryLevel = batteryLevel ?: value.batteryLevel,
                isCharging = isCharging ?: value.isCharging,
            )
        }

        // Each receiver writes to the producer's value through this@produceState, so broadcasts
        // and the initial reads update the same state.
        val wifiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateWifi(this@produceState, intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN))
            }
        }

        val bluetoothReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateBluetooth(this@produceState, intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR))
            }
        }

        val batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateBattery(this@produceState, intent)
            }
        }

        // Registration sits inside try so that the finally block unregisters all three receivers
        // when the coroutine is cancelled.
        try {
            ContextCompat.registerReceiver(
                appContext,
                wifiReceiver,
                IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            ContextCompat.registerReceiver(
                appContext,
                bluetoothReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            ContextCompat.registerReceiver(
                appContext,
                batteryReceiver,
                batteryFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            // Suspends until the composable leaves composition or appContext changes, keeping the
            // receivers alive until then.
            awaitCancellation()
        } finally {
            // runCatching absorbs the exception unregisterReceiver throws for a receiver that was
            // never registered, for example after an earlier registration failed.
            runCatching { appContext.unregisterReceiver(wifiReceiver) }
            runCatching { appContext.unregisterReceiver(bluetoothReceiver) }
            runCatching { appContext.unregisterReceiver(batteryReceiver) }
        }
    }
}

/**
 * A null or unrecognised Wi‑Fi state leaves wifiEnabled unchanged rather than reporting it as off.
 */
private fun updateWifi(producerScope: ProduceStateScope<DualDisplayDetailStatus>, wifiState: Int?) {
    val parsedState = parseWifiState(wifiState)
    if (parsedState != null) {
        producerScope.value = producerScope.value.copy(wifiEnabled = parsedState)
    }
}

private fun updateBluetooth(producerScope: ProduceStateScope<DualDisplayDetailStatus>, btState: Int?) {
    val parsedState = parseBluetoothState(btState)
    if (parsedState != null) {
        producerScope.value = producerScope.value.copy(bluetoothEnabled = parsedState)
    }
}

/**
 * A null intent is ignored. Level and charging are merged independently, so an intent missing one
 * extra still updates the other.
 */
private fun updateBattery(producerScope: ProduceStateScope<DualDisplayDetailStatus>, intent: Intent?) {
    if (intent == null) {
        return
    }
    val batteryLevel = extractBatteryLevel(intent)
    val isCharging = extractBatteryCharging(intent)
    producerScope.value = producerScope.value.copy(
        batteryLevel = if (batteryLevel != null) batteryLevel else producerScope.value.batteryLevel,
        isCharging = if (isCharging != null) isCharging else producerScope.value.isCharging,
    )
}

/**
 * Returns null when the Wi‑Fi service is absent, when reading the state throws SecurityException,
 * or when the state is unknown.
 */
private fun readWifiEnabled(context: Context): Boolean? {
    val wifiManager = context.applicationContext
        .getSystemService(WifiManager::class.java)
        ?: return null

    return try {
        parseWifiState(wifiManager.wifiState)
    } catch (_: SecurityException) {
        null
    }
}

/**
 * Transitional states count as their destination: ENABLING is reported as on and DISABLING as off.
 */
private fun parseWifiState(wifiState: Int?): Boolean? {
    return when (wifiState) {
        WifiManager.WIFI_STATE_ENABLED,
        WifiManager.WIFI_STATE_ENABLING,
        -> true

        WifiManager.WIFI_STATE_DISABLED,
        WifiManager.WIFI_STATE_DISABLING,
        -> false

        else -> null
    }
}

/**
 * Prefers the BluetoothManager adapter and falls back to the deprecated default adapter. It
 * returns null on devices with no adapter.
 */
private fun readBluetoothEnabled(context: Context): Boolean? {
    val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
    val bluetoothAdapter = bluetoothManager?.adapter
        ?: @Suppress("DEPRECATION") BluetoothAdapter.getDefaultAdapter()
        ?: return null

    // From API 31, reading the adapter state needs BLUETOOTH_CONNECT, so without that grant the
    // status is reported as unknown instead of throwing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.BLUETOOTH_CONNECT,
        ) != android.content.pm.PackageManager.PERMISSION_GRANTED
    ) {
        return null
    }

    return try {
        parseBluetoothState(bluetoothAdapter.state)
    } catch (_: SecurityException) {
        null
    }
}

/**
 * As with Wi‑Fi, TURNING_ON and TURNING_OFF map to their target state, and ERROR or other values
 * map to null.
 */
private fun parseBluetoothState(btState: Int?): Boolean? {
    return when (btState) {
        BluetoothAdapter.STATE_TURNING_ON,
        BluetoothAdapter.STATE_ON,
        -> true

        BluetoothAdapter.STATE_TURNING_OFF,
        BluetoothAdapter.STATE_OFF,
        -> false

        else -> null
    }
}

private fun extractBatteryLevel(intent: Intent): Int? {
    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
    // Scales the raw level to a percentage. For example, level 45 with scale 50 gives 90, and
    // level 1 with scale 3 gives 33.3, rounded to 33. A missing level or a non-positive scale
    // yields null.
    return if (level >= 0 && scale > 0) {
        (level * 100f / scale).roundToInt().coerceIn(0, 100)
    } else {
        null
    }
}

/**
 * FULL counts as charging and NOT_CHARGING as not charging. UNKNOWN, the default when the extra is
 * absent, maps to null.
 */
private fun extractBatteryCharging(intent: Intent): Boolean? {
    return when (
        intent.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_UNKNOWN,
        )
    ) {
        BatteryManager.BATTERY_STATUS_CHARGING,
        BatteryManager.BATTERY_STATUS_FULL,
        -> true

        BatteryManager.BATTERY_STATUS_DISCHARGING,
        BatteryManager.BATTERY_STATUS_NOT_CHARGING,
        -> false

        else -> null
    }
}

private fun readBatterySnapshot(context: Context): Pair<Int?, Boolean?> {
    // Without a BatteryManager service, both parts are unknown.
    val batteryManager = context.getSystemService(BatteryManager::class.java) ?: return null to null
    // Int.MIN_VALUE is what getIntProperty returns when the property is unsupported, so it is
    // treated as unknown.
    val batteryLevel = batteryManager
        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        .takeUnless { it == Int.MIN_VALUE }
    val isCharging = try {
        batteryManager.isCharging
    } catch (_: SecurityException) {
        null
    }

    // The capacity is clamped to 0–100 to match the range produced by extractBatteryLevel.
    return batteryLevel?.coerceIn(0, 100) to isCharging
}
