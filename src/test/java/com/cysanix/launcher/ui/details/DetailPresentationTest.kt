/*
 * Connects a second display, starts MainActivity, then selects an installed app. A
 * DualDisplayPresentation must open on that display and show the app's title. Removing the display
 * must then close it. The display id captured by the rule is what the test compares against and
 * later removes.
 */
package com.cysanix.launcher.ui.details

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import com.cysanix.apps.InstalledApp
import com.cysanix.dualdisplay.DualDisplayPresentation
import com.cysanix.launcher.MainActivity
import com.cysanix.launcher.state.GameSelectionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayManager

@RunWith(RobolectricTestRunner::class)
class DetailPresentationTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()
    /**
     * Holds -1 until the rule's before() replaces it with the id of the added display.
     */
    private var secondDisplayId = -1

    // The second display is connected before MainActivity starts.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            secondDisplayId = ShadowDisplayManager.addDisplay("w960dp-h540dp")
        }
    }).around(composeRule)

    @Test
    fun presentationOnTheSecondDisplayShowsTheSelectedAppAndGoesWithTheDisplay() {
        // The selection is made on the view model the activity's provider returns; waitForIdle
        // then lets the resulting UI settle.
        ViewModelProvider(composeRule.activity)[GameSelectionViewModel::class.java]
            .selectInstalledApp(InstalledApp("com.example.retroquest", "com.example.retroquest.Main", "Retro Quest", false))
        composeRule.waitForIdle()

        // The cast fails the test if the latest dialog is any other kind.
        val presentation = ShadowDialog.getLatestDialog() as DualDisplayPresentation
        assertEquals(secondDisplayId, presentation.display.displayId)
        // Every node showing the title is mapped to its window's root view; one of those roots
        // must be the presentation's.
        val titleWindows = composeRule.onAllNodesWithText("Retro Quest").fetchSemanticsNodes()
            .map { (it.root as ViewRootForTest).view.rootView }
        assertTrue(presentation.window!!.decorView in titleWindows)

        ShadowDisplayManager.removeDisplay(secondDisplayId)
        // Idling the main looper delivers the display-removed callbacks before the dismissal is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(presentation.isShowing)
    }
}
