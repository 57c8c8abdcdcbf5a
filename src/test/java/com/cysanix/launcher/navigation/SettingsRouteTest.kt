package com.cysanix.launcher.navigation

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.cysanix.dualdisplay.DefaultDualDisplayManager
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.settings.PreferencesSettingsRepository
import com.cysanix.settings.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The route hosted bare in a one-destination graph, on view models built directly.
@RunWith(RobolectricTestRunner::class)
class SettingsRouteTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun choosingDarkStoresTheTheme() {
        val settings = PreferencesSettingsRepository(app)
        runBlocking { settings.updateThemeMode(ThemeMode.LIGHT) }
        val viewModel = LauncherSettingsViewModel(settings)
        val dualDisplay = DualDisplayViewModel(DefaultDualDisplayManager(app))
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "settings") {
                composable("settings") {
                    SettingsRoute(viewModel, dualDisplay, navController)
                }
            }
        }
        compose.onNodeWithText("DARK").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { settings.settings.first() }.themeMode == ThemeMode.DARK }
        compose.onNodeWithText("Tema actual: DARK").assertExists()
    }
}
