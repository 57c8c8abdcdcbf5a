package com.cysanix

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.cysanix.launcher.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the launcher the way Android does, through the manifest's
 * Application and MainActivity, waits until the splash has handed over to home, and writes what
 * the screen shows to target/launcher-home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class StartLauncher {
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // Robolectric's device has no other apps: a few launcher activities stand for the installed ones.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val packageManager = shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            listOf("Retro", "Maps", "Music").forEach { name ->
                val component = ComponentName("com.example.${name.lowercase()}", "com.example.${name.lowercase()}.MainActivity")
                packageManager.addOrUpdateActivity(ActivityInfo().apply {
                    packageName = component.packageName
                    this.name = component.className
                    nonLocalizedLabel = name
                    applicationInfo = ApplicationInfo().apply { packageName = component.packageName }
                })
                packageManager.addIntentFilterForActivity(
                    component,
                    IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
                )
            }
        }
    }).around(composeRule)

    @Test
    fun start() {
        composeRule.waitUntil(10_000) {
            composeRule.onAllNodesWithText("Inicializando Lair Launcher").fetchSemanticsNodes().isEmpty() &&
                composeRule.onAllNodesWithText("Retro").fetchSemanticsNodes().isNotEmpty()
        }
        composeRule.waitForIdle()
        val view = composeRule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/launcher-home.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Launcher screen written to ${file.absolutePath}")
    }
}
