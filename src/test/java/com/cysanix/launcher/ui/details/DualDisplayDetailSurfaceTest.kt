/*
 * Renders DualDisplayDetailSurface on its own inside a bare ComponentActivity under the dark
 * theme. It checks the text and battery description shown for a fixed state, then pins where
 * batteryVector changes icon. No view model or navigation is involved: the state is built
 * directly.
 */
package com.cysanix.launcher.ui.details

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.cysanix.R
import com.cysanix.launcher.ui.theme.CysaNixTheme
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DualDisplayDetailSurfaceTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    // The host activity must be known to the package manager before the compose rule starts it.
    @get:Rule
    val rules: RuleChain = RuleChain
        .outerRule(TestRule { base, _ ->
            object : Statement() {
                // Runs before base.evaluate(), that is, before the compose rule launches the
                // activity.
                override fun evaluate() {
                    val app = RuntimeEnvironment.getApplication()
                    shadowOf(app.packageManager)
                        .addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                    base.evaluate()
                }
            }
        })
        .around(composeRule)

    @Test
    fun rendersTitleEmulatorClockAndBatteryPill() {
        composeRule.setContent {
            CysaNixTheme(darkTheme = true) {
                // With a fixed state, the hour and minute 15 and 01 in UTC become the clock text
                // 15:01. Level 35 with charging gives the spoken battery description.
                DualDisplayDetailSurface(
                    state = DualDisplayDetailState(
                        appId = "com.example.retroquest",
                        appName = "Retro Quest",
                        dateTime = ZonedDateTime.of(2024, 10, 7, 15, 1, 0, 0, ZoneOffset.UTC),
                        status = DualDisplayDetailStatus(batteryLevel = 35, isCharging = true),
                        emulatorInfo = "RetroArch: Gambatte"
                    )
                )
            }
        }

        composeRule.onNodeWithText("Retro Quest").assertExists()
        composeRule.onNodeWithText("RetroArch: Gambatte").assertExists()
        composeRule.onNodeWithText("15:01").assertExists()
        // The battery pill is found by its content description, which carries both the level and
        // the charging state.
        composeRule.onNodeWithContentDescription("Batería al 35 %, cargando").assertExists()
    }

    @Test
    fun chargingIconShowsThirtyFromThirtyPercent() {
        // Charging: 30 already takes the 30 icon, while 29 drops to the 20 one.
        assertEquals(R.drawable.battery_charging_30, batteryVector(level = 30, isCharging = true))
        assertEquals(R.drawable.battery_charging_20, batteryVector(level = 29, isCharging = true))
        // Not charging, 35 still gets the 20 icon, so this series does not step up at 30 as the
        // charging one does.
        assertEquals(R.drawable.battery_20, batteryVector(level = 35, isCharging = false))
    }
}
