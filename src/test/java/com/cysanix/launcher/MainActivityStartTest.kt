/*
 * Starts MainActivity with a dark theme already stored, then checks two things on it. First,
 * Hilt's factory must build the launcher's view models and share the activity's own instances.
 * Second, the stored theme must be what gets drawn. The rule chain runs the settings write before
 * the compose rule launches the activity, so the first frame reads the stored value.
 */
package com.cysanix.launcher

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.settings.PreferencesSettingsRepository
import com.cysanix.settings.ThemeMode
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes view.draw fill the bitmap with real pixels, which the colour check
 * below needs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // The stored theme is written before the activity starts.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // runBlocking holds before() until the write finishes, so the activity never starts ahead
        // of it.
        override fun before() = runBlocking {
            PreferencesSettingsRepository(ApplicationProvider.getApplicationContext<Application>())
                .updateThemeMode(ThemeMode.DARK)
        }
    }).around(composeRule)

    @Test
    fun hiltBuildsTheViewModelsAndTheStoredThemeReachesTheApp() {
        val activity = composeRule.activity
        assertTrue(activity.defaultViewModelProviderFactory is HiltViewModelFactory)
        val provider = ViewModelProvider(activity)
        // Looking these up fails the test if Hilt cannot construct them; the instances themselves
        // are not checked further.
        provider[BrowserViewModel::class.java]
        provider[GameSelectionViewModel::class.java]
        // assertSame holds only if the activity's properties are the very instances this provider
        // keeps in the activity's store.
        assertSame(activity.dualDisplayViewModel, provider[DualDisplayViewModel::class.java])
        assertSame(activity.launcherSettingsViewModel, provider[LauncherSettingsViewModel::class.java])

        composeRule.waitForIdle()
        val view = activity.window.decorView
        // The whole window is drawn into the bitmap. One pixel, two columns in from the left edge
        // at half height, must match the expected colour.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        assertEquals(0xFF1C1B1F.toInt(), bitmap.getPixel(2, view.height / 2))
    }
}
