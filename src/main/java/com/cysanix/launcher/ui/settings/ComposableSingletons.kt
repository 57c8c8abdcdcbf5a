/*
 * Holds two composable lambdas in one singleton: one shows fixed text in a row scope, and the
 * other builds a settings screen over a state with a single display.
 */
package com.cysanix.launcher.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cysanix.dualdisplay.DisplayDescriptor
import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.settings.LauncherSettings

internal object ComposableSingletons {
    internal val backButtonLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Volver"
        )
    }
    internal val singleDisplaySettingsScreen: @Composable () -> Unit = @Composable {
        // Default LauncherSettings, two no-op callbacks and identical descriptor values are
        // rebuilt each time this lambda runs; the descriptor values serve both as the only list
        // entry and as the separate second argument.
        SettingsScreen(
            LauncherSettings(),
            {},
            DualDisplayState(
                listOf(
                    DisplayDescriptor(0, "Principal", true, false, 1920, 1080, 440, 60f)
                ),
                DisplayDescriptor(0, "Principal", true, false, 1920, 1080, 440, 60f)
            ),
            {}
        )
    }
}
