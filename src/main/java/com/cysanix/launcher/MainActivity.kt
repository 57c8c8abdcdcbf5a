/*
 * Runs the launcher's main window and keeps a second window on another display, showing the
 * selected item's details, in step with display and settings state. Two collectors cache the
 * latest display state and settings, and each new value calls updateSecondaryPresentation, which
 * picks a detail display and reuses, moves or dismisses the presentation. Launching an app or a
 * ROM command starts the activity on the chosen display's context, then marks that display
 * exclusive through the view model and watches usage events until the launched package stops. The
 * per-display maps of jobs, tracked packages and pending clears are only touched from the main
 * thread, and clearExclusiveMode removes a display from all of them together.
 */
package com.cysanix.launcher

import android.app.ActivityOptions
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysanix.R
import com.cysanix.apps.InstalledApp
import com.cysanix.dualdisplay.DisplayDescriptor
import com.cysanix.dualdisplay.DualDisplayManager
import com.cysanix.dualdisplay.DualDisplayPresentation
import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.emulators.EmulatorRouteType
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.DualDisplayViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.launcher.state.LauncherSettingsViewModel
import com.cysanix.launcher.ui.CysaNixApp
import com.cysanix.launcher.ui.home.DetailPanel
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherSettings
import com.cysanix.settings.LinkedAppBehavior
import com.cysanix.settings.ThemeMode
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private val selectionViewModel: GameSelectionViewModel by viewModels()
    private val browserViewModel: BrowserViewModel by viewModels()
    internal val dualDisplayViewModel: DualDisplayViewModel by viewModels()
    internal val launcherSettingsViewModel: LauncherSettingsViewModel by viewModels()
    @Inject
    lateinit var dualDisplayManager: DualDisplayManager
    /**
     * The one presentation currently on screen, or null; it is replaced rather than moved whenever
     * the chosen detail display id changes.
     */
    private var secondaryPresentation: DualDisplayPresentation? = null

    /**
     * Each collector pairs its own new value with the other collector's last cached value, so
     * these must start with defaults before either flow emits.
     */
    internal var latestDualDisplayState: DualDisplayState = DualDisplayState()
    internal var latestSettings: LauncherSettings = LauncherSettings()
    private var isExternalPresentationTemporarilyDisabled: Boolean = false
    private var usageAccessWarningShown = false
    /**
     * Fallback for currentDisplayId when the window reports no display, so the last real id keeps
     * being used.
     */
    private var lastKnownLauncherDisplayId: Int? = null
    /**
     * At most one polling job per display id, because startTrackingLaunchedApp cancels the old job
     * for that display before adding a new one.
     */
    private val usageMonitorJobs: MutableMap<Int, Job> = mutableMapOf()
    /**
     * The package each monitor watches; a monitor only clears exclusive mode if this entry still
     * names its package, so a newer session on the same display is left alone.
     */
    internal val trackedPackages: MutableMap<Int, String> = mutableMapOf()
    /**
     * Displays whose exclusive mode is cleared on the next onResume, used when usage tracking
     * cannot run or as a second path for the primary display.
     */
    private val pendingResumeClearDisplays: MutableSet<Int> = mutableSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars, which are then hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        hideInternalStatusBar()
        // Collection starts before the content is set, so the first state and settings values also
        // reach the presentation.
        observeDualDisplayState()

        setContent {
            CysaNixApp(
                selectionViewModel = selectionViewModel,
                browserViewModel = browserViewModel,
                dualDisplayViewModel = dualDisplayViewModel,
                launcherSettingsViewModel = launcherSettingsViewModel,
                onLaunchApp = { app, displayId -> launchInstalledApp(app, displayId) },
                onLaunchRom = { rom, displayId -> launchRom(rom, displayId) }
            )
        }
    }

    override fun onStop() {
        // The presentation stays up while stopped only if a detail display still resolves and the
        // activity is not finishing; otherwise the detail id is cleared and the window dismissed.
        val detailDisplay =
            resolveDetailDisplay(dualDisplayViewModel.dualDisplayState.value, currentDisplayId())
        if (isFinishing || detailDisplay == null) {
            dualDisplayViewModel.updateDetailDisplay(null)
            secondaryPresentation?.dismiss()
            secondaryPresentation = null
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        hideInternalStatusBar()
        if (pendingResumeClearDisplays.isNotEmpty()) {
            val exclusiveIds = dualDisplayViewModel.dualDisplayState.value.exclusiveDisplayIds
            // Iterates a copy because clearExclusiveMode removes ids from this set; for example
            // with pending {0, 2} and exclusive {0}, display 0 is cleared and display 2 is just
            // dropped.
            pendingResumeClearDisplays.toList().forEach { displayId ->
                if (exclusiveIds.contains(displayId)) {
                    clearExclusiveMode(displayId)
                } else {
                    pendingResumeClearDisplays.remove(displayId)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideInternalStatusBar()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSecondaryPresentation(latestDualDisplayState, latestSettings)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A MAIN intent reaching the running launcher ends exclusive mode only for the display the
        // launcher is on.
        if (intent.action == Intent.ACTION_MAIN) {
            val state = dualDisplayViewModel.dualDisplayState.value
            val returnDisplay = currentDisplayId()
            if (returnDisplay != null && state.exclusiveDisplayIds.contains(returnDisplay)) {
                clearExclusiveMode(returnDisplay)
            }
        }
    }

    override fun onDestroy() {
        stopTrackingLaunchedApp()
        if (isFinishing) {
            dualDisplayViewModel.clearExclusiveDisplay()
        }
        secondaryPresentation?.dismiss()
        secondaryPresentation = null
        pendingResumeClearDisplays.clear()
        super.onDestroy()
    }

    private fun observeDualDisplayState() {
        lifecycleScope.launch {
            // CREATED keeps both collectors running while the activity is stopped, so the other
            // display stays current, and cancels them on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    dualDisplayViewModel.dualDisplayState.collect { state ->
                        latestDualDisplayState = state
                        updateSecondaryPresentation(state, latestSettings)
                    }
                }
                launch {
                    launcherSettingsViewModel.settings.collect { settings ->
                        latestSettings = settings
                        updateSecondaryPresentation(latestDualDisplayState, settings)
                    }
                }
            }
        }
    }

    internal fun updateSecondaryPresentation(
        state: DualDisplayState,
        settings: LauncherSettings
    ) {
        // Each exit path clears the detail id in the view model before dismissing, so state never
        // names a display without a presentation.
        if (isExternalPresentationTemporarilyDisabled) {
            dualDisplayViewModel.updateDetailDisplay(null)
            secondaryPresentation?.dismiss()
            secondaryPresentation = null
            return
        }

        val launcherDisplayId = currentDisplayId()
        // The browser display is reported on every update, including when no detail display is
        // found.
        dualDisplayViewModel.updateBrowserDisplay(launcherDisplayId)
        val detailDisplay = resolveDetailDisplay(state, launcherDisplayId)
        if (detailDisplay == null) {
            dualDisplayViewModel.updateDetailDisplay(null)
            secondaryPresentation?.dismiss()
            secondaryPresentation = null
            return
        }
        val display = dualDisplayManager.getDisplay(detailDisplay.id)
        // The display can vanish between the state emission and this lookup, so an unknown or
        // invalid display is treated like no detail display.
        if (display == null || !display.isValid) {
            dualDisplayViewModel.updateDetailDisplay(null)
            secondaryPresentation?.dismiss()
            secondaryPresentation = null
            return
        }

        dualDisplayViewModel.updateDetailDisplay(detailDisplay.id)

        val isDark = resolveDarkTheme(settings)
        val presentation = secondaryPresentation
        // A presentation already on the chosen display is reused; otherwise the old one is
        // dismissed before a new one is shown on the target.
        val target =
            if (presentation != null && presentation.display?.displayId == detailDisplay.id) {
                presentation
            } else {
                presentation?.dismiss()
                DualDisplayPresentation(this, display).also {
                    it.show()
                    secondaryPresentation = it
                }
            }
        // Applied on every update, so freshly created and reused presentations get the same
        // setting.
        target.setInputFocusEnabled(false)
        // The panel is given the latest state and theme on each call, so the presentation follows
        // every state or settings change.
        target.updateContent(isDark) {
            DetailPanel(
                selectionViewModel = selectionViewModel,
                dualDisplayState = state,
                onLaunchApp = { app, displayId -> launchInstalledApp(app, displayId) }
            )
        }
    }

    private fun resolveDetailDisplay(
        state: DualDisplayState,
        launcherDisplayId: Int?
    ): DisplayDescriptor? {
        // Exclusive displays are never used for details; with fewer than two non-exclusive
        // displays there is no second screen to show them on.
        val candidates = state.displays.filterNot { display ->
            state.exclusiveDisplayIds.contains(display.id)
        }
        if (candidates.size <= 1) {
            return null
        }
        // If the launcher's display is unknown or itself exclusive, launcherDisplay is null and
        // every candidate stays in remaining.
        val launcherDisplay =
            candidates.firstOrNull { it.id == launcherDisplayId }
        val remaining = candidates.filterNot { it.id == launcherDisplay?.id }
        if (remaining.isEmpty()) {
            return null
        }
        // Prefers the opposite kind of display: launcher on built-in 0 with external 2 gives 2,
        // launcher on 2 gives 0; with no match, the first remaining display is used.
        return when (launcherDisplay?.isExternal) {
            true -> remaining.firstOrNull { !it.isExternal }
            false -> remaining.firstOrNull { it.isExternal }
            null -> remaining.firstOrNull { it.isExternal }
        } ?: remaining.first()
    }

    private fun hideInternalStatusBar() {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Bars come back briefly on swipe; the call is repeated on resume and focus gain so the
        // bar is hidden again after each return.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.statusBars())
    }

    internal fun launchInstalledApp(
        app: InstalledApp,
        displayId: Int? = null,
        allowLinkedLaunch: Boolean = true
    ) {
        val state = dualDisplayViewModel.dualDisplayState.value
        // Without an explicit display, the state's primary display is used for the exclusive
        // session and linked launch, but no launch-display option is set.
        val primaryDisplayId = displayId ?: state.primaryDisplay?.id
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            component = app.componentName
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        }
        // A null displayId leaves the choice of display to the system.
        val options = displayId?.let {
            ActivityOptions.makeBasic().apply { setLaunchDisplayId(it) }.toBundle()
        }
        val launcherDisplayId = currentDisplayId()
        val targetDisplay = displayId?.let { dualDisplayManager.getDisplay(it)?.takeIf { display -> display.isValid } }
        // A display context is used when the valid target differs from the launcher's display or
        // the launcher display is unknown; launcher on 0 and target 2 uses display 2's context,
        // target 0 uses this activity.
        val launchContext = when {
            targetDisplay != null && launcherDisplayId != null && targetDisplay.displayId != launcherDisplayId -> createDisplayContext(targetDisplay)
            targetDisplay != null && launcherDisplayId == null -> createDisplayContext(targetDisplay)
            else -> this
        }
        try {
            if (options != null) {
                launchContext.startActivity(intent, options)
            } else {
                launchContext.startActivity(intent)
            }
            // The exclusive session begins only after startActivity returned; every listed
            // exception shows a toast and returns before any linked launch.
            if (primaryDisplayId != null) {
                beginExclusiveSession(app, primaryDisplayId)
            }
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.launch_error, app.label), Toast.LENGTH_SHORT).show()
            return
        } catch (_: SecurityException) {
            Toast.makeText(this, getString(R.string.launch_error, app.label), Toast.LENGTH_SHORT).show()
            return
        } catch (_: IllegalArgumentException) {
            Toast.makeText(this, getString(R.string.launch_error, app.label), Toast.LENGTH_SHORT).show()
            return
        } catch (_: IllegalStateException) {
            Toast.makeText(this, getString(R.string.launch_error, app.label), Toast.LENGTH_SHORT).show()
            return
        }
        // The recursive call passes false, so a linked app's own link is never followed and two
        // apps linking each other cannot loop.
        if (allowLinkedLaunch) {
            maybeLaunchLinkedApp(app, primaryDisplayId)
        }
    }

    private fun maybeLaunchLinkedApp(app: InstalledApp, primaryDisplayId: Int?) {
        // Each step returns early: no preferences, a behavior other than OppositeDisplay, no
        // linked package, a package not among available apps, or a link to itself.
        val prefs = latestSettings.appPreferences[app.packageName] ?: return
        if (prefs.linkedAppBehavior != LinkedAppBehavior.OppositeDisplay) return
        val linkedPackage = prefs.linkedAppPackage ?: return
        val linkedApp = browserViewModel.uiState.value.availableApps.firstOrNull { it.packageName == linkedPackage } ?: return
        if (linkedApp.packageName == app.packageName) return
        val targetDisplayId = resolveOppositeDisplayId(primaryDisplayId, dualDisplayViewModel.dualDisplayState.value)
        if (targetDisplayId != null) {
            launchInstalledApp(linkedApp, targetDisplayId, allowLinkedLaunch = false)
        }
    }

    private fun maybeLaunchLinkedAppForRom(rom: RomItem, primaryDisplayId: Int?) {
        // Follows the same steps as for apps, with preferences keyed by the ROM id.
        val prefs = latestSettings.romPreferences[rom.id] ?: return
        if (prefs.linkedAppBehavior != LinkedAppBehavior.OppositeDisplay) return
        val linkedPackage = prefs.linkedAppPackage ?: return
        val linkedApp = browserViewModel.uiState.value.availableApps.firstOrNull { it.packageName == linkedPackage } ?: return
        val targetDisplayId = resolveOppositeDisplayId(primaryDisplayId, dualDisplayViewModel.dualDisplayState.value)
        if (targetDisplayId != null) {
            launchInstalledApp(linkedApp, targetDisplayId, allowLinkedLaunch = false)
        }
    }

    private fun resolveOppositeDisplayId(
        targetDisplayId: Int?,
        state: DualDisplayState
    ): Int? {
        // With one display or none there is no opposite; for displays [0 built-in, 2 external] and
        // target 2, candidates are [0] and 0 is returned.
        val displays = state.displays
        if (displays.size <= 1) return null
        // An id not found among the displays falls back to the primary display, so target 5 with
        // primary 0 excludes 0 rather than 5.
        val targetDisplay = targetDisplayId?.let { id -> displays.firstOrNull { it.id == id } } ?: state.primaryDisplay?.let { primary ->
            displays.firstOrNull { it.id == primary.id }
        }
        val excludeId = targetDisplay?.id ?: targetDisplayId
        val candidates = displays.filterNot { display ->
            excludeId != null && display.id == excludeId
        }
        if (candidates.isEmpty()) return null
        val builtIn = candidates.firstOrNull { !it.isExternal }
        val external = candidates.firstOrNull { it.isExternal }
        return when {
            // An unresolved target prefers an external display, matching the null case in
            // resolveDetailDisplay.
            targetDisplay == null -> external?.id ?: candidates.first().id
            targetDisplay.isExternal -> builtIn?.id ?: candidates.first().id
            else -> external?.id ?: candidates.first().id
        }
    }

    private fun beginExclusiveSession(app: InstalledApp, primaryDisplayId: Int) {
        // Tracking starts only if the display could be made exclusive.
        if (!prepareExclusiveDisplay(primaryDisplayId)) {
            return
        }
        startTrackingLaunchedApp(app, primaryDisplayId)
    }

    private fun beginExclusiveSessionForRom(component: ComponentName, primaryDisplayId: Int) {
        if (!prepareExclusiveDisplay(primaryDisplayId)) {
            return
        }
        val apps = browserViewModel.uiState.value.availableApps
        // The exact activity match wins; otherwise any installed entry from the same package; with
        // neither, the display can only be cleared on the next resume.
        val linkedApp =
            apps.firstOrNull { it.packageName == component.packageName && it.activityName == component.className }
                ?: apps.firstOrNull { it.packageName == component.packageName }
        if (linkedApp != null) {
            startTrackingLaunchedApp(linkedApp, primaryDisplayId)
        } else {
            pendingResumeClearDisplays.add(primaryDisplayId)
        }
    }

    private fun prepareExclusiveDisplay(primaryDisplayId: Int): Boolean {
        val state = dualDisplayViewModel.dualDisplayState.value
        val displays = state.displays
        // The display must exist in the state and another display must remain; otherwise any
        // queued clear for it is dropped and nothing changes.
        val hasSecondary = displays.any { it.id != primaryDisplayId }
        val hasPrimary = displays.any { it.id == primaryDisplayId }
        if (!hasSecondary || !hasPrimary) {
            pendingResumeClearDisplays.remove(primaryDisplayId)
            return false
        }
        dualDisplayViewModel.enterExclusiveDisplay(primaryDisplayId)
        // The state's primary display is also queued for clearing on resume; any other display
        // relies on tracking alone.
        if (primaryDisplayId == state.primaryDisplay?.id) {
            pendingResumeClearDisplays.add(primaryDisplayId)
        } else {
            pendingResumeClearDisplays.remove(primaryDisplayId)
        }
        return true
    }

    private fun startTrackingLaunchedApp(app: InstalledApp, displayId: Int) {
        // Cancels an earlier monitor for this display first, so a new launch replaces rather than
        // stacks.
        stopTrackingLaunchedApp(displayId)
        val usageStatsManager = getSystemService(UsageStatsManager::class.java)
        if (!hasUsageAccess()) {
            // The toast appears once per activity instance; without usage access the display falls
            // back to being cleared on the next resume.
            if (!usageAccessWarningShown) {
                Toast.makeText(this, getString(R.string.usage_access_required), Toast.LENGTH_SHORT)
                    .show()
                usageAccessWarningShown = true
            }
            pendingResumeClearDisplays.add(displayId)
            return
        }
        val packageName = app.packageName
        val startTime = System.currentTimeMillis()
        trackedPackages[displayId] = packageName
        // Polls usage events and leaves exclusive mode once the launched app has stopped.
        usageMonitorJobs[displayId] = lifecycleScope.launch(Dispatchers.Default) {
            // The first window starts at launch time and each later window starts where the last
            // ended, so each event is read once, in ticks of one second.
            var queryStart = startTime
            var seenInForeground = false
            val resumedActivities = mutableSetOf<String?>()
            while (isActive) {
                delay(1_000L)
                val now = System.currentTimeMillis()
                // A missing manager skips this tick but keeps looping.
                val events = usageStatsManager?.queryEvents(queryStart, now) ?: continue
                queryStart = now
                // One Event object is reused for every read in this batch.
                val event = UsageEvents.Event()
                var leftForeground = false
                while (events.hasNextEvent()) {
                    events.getNextEvent(event)
                    if (event.packageName != packageName) continue
                    when (event.eventType) {
                        UsageEvents.Event.ACTIVITY_RESUMED -> {
                            seenInForeground = true
                            // Tracks resumed activities by class name; for A resumed, B resumed, A
                            // stopped the set is {B}, and only B stopping empties it.
                            resumedActivities += event.className
                            leftForeground = false
                        }
                        // The app has left only when none of its resumed activities is still up.
                        UsageEvents.Event.ACTIVITY_STOPPED -> {
                            resumedActivities -= event.className
                            // A stop counts only after a resume was seen, and a later resume in
                            // the same batch resets leftForeground.
                            if (seenInForeground && resumedActivities.isEmpty()) leftForeground = true
                        }
                    }
                }
                if (leftForeground) {
                    // The maps and view model are touched on the main thread, and the package
                    // check stops a stale monitor from clearing a newer session.
                    withContext(Dispatchers.Main) {
                        if (trackedPackages[displayId] == packageName) {
                            clearExclusiveMode(displayId)
                        }
                    }
                    // The job ends after its first clear; it must be restarted by a new launch.
                    break
                }
            }
        }
    }

    private fun hasUsageAccess(): Boolean {
        // Only MODE_ALLOWED counts as access; any other mode, a missing service or any thrown
        // error reads as no access.
        return try {
            val appOps = getSystemService(AppOpsManager::class.java)
            val mode = appOps?.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                packageName
            )
            mode == AppOpsManager.MODE_ALLOWED
        } catch (_: Throwable) {
            false
        }
    }

    private fun stopTrackingLaunchedApp(displayId: Int? = null) {
        // A null id cancels every monitor and forgets every tracked package.
        if (displayId != null) {
            usageMonitorJobs.remove(displayId)?.cancel()
            trackedPackages.remove(displayId)
        } else {
            usageMonitorJobs.values.forEach { it.cancel() }
            usageMonitorJobs.clear()
            trackedPackages.clear()
        }
    }

    internal fun clearExclusiveMode(displayId: Int? = null) {
        // A null id clears each display the current state marks exclusive, with the same three
        // steps as the single-display path.
        if (displayId != null) {
            dualDisplayViewModel.exitExclusiveDisplay(displayId)
            stopTrackingLaunchedApp(displayId)
            pendingResumeClearDisplays.remove(displayId)
        } else {
            dualDisplayViewModel.dualDisplayState.value.exclusiveDisplayIds.forEach { id ->
                dualDisplayViewModel.exitExclusiveDisplay(id)
                stopTrackingLaunchedApp(id)
                pendingResumeClearDisplays.remove(id)
            }
        }
    }

    private fun resolveDarkTheme(settings: LauncherSettings): Boolean = when (settings.themeMode) {
        ThemeMode.SYSTEM -> {
            // SYSTEM reads the night bits of the current configuration; onConfigurationChanged
            // reruns the update so the presentation follows a change.
            val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            nightMode == Configuration.UI_MODE_NIGHT_YES
        }
        ThemeMode.DARK -> true
        ThemeMode.LIGHT -> false
    }

    private fun currentDisplayId(): Int? {
        // Caches every real id so later calls still return it when display is null.
        val currentId = display?.displayId
        if (currentId != null) {
            lastKnownLauncherDisplayId = currentId
            return currentId
        }
        return lastKnownLauncherDisplayId
    }

    internal fun launchRom(rom: RomItem, displayId: Int? = null) {
        // Parses an am-start-style command, for example "am start -n com.x/.Main -d %ROM_URI%",
        // into an explicit intent; any unusable step shows the launch error toast.
        val command = rom.command
        if (command.isNullOrBlank()) {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        }
        val tokens = tokenizeCommand(command)
        if (tokens.isEmpty()) {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        }
        // Leading adb, shell and am or cmd words are skipped, so the component is found at index.
        var index = skipCommandPrefixes(tokens)
        if (index >= tokens.size) {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        }
        // The component follows "-n" or stands alone as the first token; when it does not parse,
        // the toast shows and the launch ends.
        val componentName = if (tokens.getOrNull(index)?.equals("-n", ignoreCase = true) == true) {
            tokens.getOrNull(index + 1)
                ?.let { parseComponentName(it) }
                .also { index += 2 }
        } else {
            tokens.getOrNull(index)
                ?.let { parseComponentName(it) }
                .also { index += 1 }
        } ?: run {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(Intent.ACTION_MAIN).apply {
            component = componentName
            addCategory(Intent.CATEGORY_LAUNCHER)
            // The grant flag covers the data URI and every clip data URI once the activity starts.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        var dataUri: Uri? = null

        // Each option consumes its value slots even when they are missing or blank; unknown tokens
        // are skipped one at a time.
        while (index < tokens.size) {
            when (tokens[index]) {
                "-a" -> {
                    val value = tokens.getOrNull(index + 1)
                    if (!value.isNullOrBlank()) intent.action = value
                    index += 2
                }
                "-d" -> {
                    val value = tokens.getOrNull(index + 1)
                    if (!value.isNullOrBlank()) {
                        val resolved = resolvePlaceholders(value, rom)
                        // Placeholders are replaced before parsing, and a parse failure leaves
                        // dataUri null.
                        dataUri = runCatching { Uri.parse(resolved) }.getOrNull()
                    }
                    index += 2
                }
                "-t" -> {
                    val value = tokens.getOrNull(index + 1)
                    if (!value.isNullOrBlank()) intent.type = value
                    index += 2
                }
                "-c" -> {
                    val value = tokens.getOrNull(index + 1)
                    if (!value.isNullOrBlank()) intent.addCategory(value)
                    index += 2
                }
                "-e" -> {
                    val key = tokens.getOrNull(index + 1)
                    val value = tokens.getOrNull(index + 2)
                    if (!key.isNullOrBlank() && !value.isNullOrBlank()) {
                        // Only string extras are supported, and the value gets the same
                        // placeholder replacement as -d.
                        intent.putExtra(key, resolvePlaceholders(value, rom))
                    }
                    index += 3
                }
                "-f" -> {
                    val rawFlags = tokens.getOrNull(index + 1)
                    // An unparsable flags value is ignored and the loop still moves past it.
                    rawFlags?.let { parseIntentFlags(it) }?.let { intent.addFlags(it) }
                    index += 2
                }
                "--activity-single-top" -> {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    index += 1
                }
                "--activity-clear-top" -> {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    index += 1
                }
                "--activity-no-history" -> {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    index += 1
                }
                "--activity-clear-task" -> {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    index += 1
                }
                else -> index += 1
            }
        }

        if (dataUri != null) {
            // setDataAndType keeps any type given by -t; setting the data alone would reset it.
            intent.setDataAndType(dataUri, intent.type)
        }
        // The ROM URI always rides in the clip data, and the data URI is added only when it
        // differs, so both fall under the grant flag.
        val clipData = ClipData.newUri(contentResolver, rom.displayName, rom.romUri)
        if (dataUri != null && dataUri != rom.romUri) {
            clipData.addItem(ClipData.Item(dataUri))
        }
        intent.clipData = clipData
        // Explicit grants to the target package run too; a failing grant is ignored and the launch
        // continues.
        runCatching {
            grantUriPermission(componentName.packageName, rom.romUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (dataUri != null) {
            runCatching {
                grantUriPermission(componentName.packageName, dataUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        val options = displayId?.let {
            ActivityOptions.makeBasic().apply { setLaunchDisplayId(it) }.toBundle()
        }
        val state = dualDisplayViewModel.dualDisplayState.value
        val primaryDisplayId = displayId ?: state.primaryDisplay?.id
        val targetDisplay = displayId?.let { dualDisplayManager.getDisplay(it)?.takeIf { display -> display.isValid } }
        val launcherDisplayId = currentDisplayId()
        val launchContext = when {
            targetDisplay != null && launcherDisplayId != null && targetDisplay.displayId != launcherDisplayId -> createDisplayContext(targetDisplay)
            targetDisplay != null && launcherDisplayId == null -> createDisplayContext(targetDisplay)
            else -> this
        }
        try {
            if (options != null) {
                launchContext.startActivity(intent, options)
            } else {
                launchContext.startActivity(intent)
            }
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        } catch (_: SecurityException) {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        } catch (_: IllegalArgumentException) {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        } catch (_: IllegalStateException) {
            Toast.makeText(this, getString(R.string.launch_error, rom.displayName), Toast.LENGTH_SHORT).show()
            return
        }
        // Exclusive mode starts only after a successful start, and a linked app is tried after it.
        if (primaryDisplayId != null) {
            beginExclusiveSessionForRom(componentName, primaryDisplayId)
        }

        maybeLaunchLinkedAppForRom(rom, primaryDisplayId)
    }

    private fun tokenizeCommand(command: String): List<String> {
        if (command.isBlank()) {
            return emptyList()
        }
        // A token is a double-quoted run, a single-quoted run or a run of non-space characters; -e
        // title "My Game" gives [-e, title, My Game].
        val regex = Regex("\"[^\"]*\"|'[^']*'|\\S+")
        return regex.findAll(command).map { match ->
            val raw = match.value
            // Only the surrounding quote pair is removed; quotes inside a token stay.
            if ((raw.startsWith("\"") && raw.endsWith("\"")) || (raw.startsWith("'") && raw.endsWith("'"))) {
                raw.substring(1, raw.length - 1)
            } else {
                raw
            }
        }.toList()
    }

    /**
     * Returns the index after the prefixes; "adb shell am start -n ..." gives 4 and "cmd activity
     * start ..." gives 3.
     */
    private fun skipCommandPrefixes(tokens: List<String>): Int {
        var index = 0
        fun currentEquals(value: String): Boolean =
            tokens.getOrNull(index)?.equals(value, ignoreCase = true) == true

        if (currentEquals("adb")) {
            index += if (tokens.getOrNull(index + 1)?.equals("shell", true) == true) 2 else 1
        }
        if (currentEquals("sh") || currentEquals("shell")) {
            index += 1
        }
        if (currentEquals("cmd")) {
            index += 1
            if (currentEquals("activity")) {
                index += 1
            }
            if (currentEquals("start")) {
                index += 1
            }
        } else if (currentEquals("am")) {
            index += 1
            if (currentEquals("start")) {
                index += 1
            }
        }
        return index
    }

    /**
     * "com.x/.Main" gives class com.x.Main, "com.x/com.x.Main" is kept as is, and any string
     * without exactly one slash gives null.
     */
    private fun parseComponentName(component: String): ComponentName? {
        if (component.isBlank()) {
            return null
        }
        val parts = component.split('/')
        if (parts.size != 2) {
            return null
        }
        val pkg = parts[0]
        if (pkg.isBlank()) {
            return null
        }
        val cls = parts[1]
        if (cls.isBlank()) {
            return null
        }
        val resolved = if (cls.startsWith('.')) "$pkg$cls" else cls
        return ComponentName(pkg, resolved)
    }

    private fun parseIntentFlags(raw: String): Int? {
        // "0x10000000" gives 268435456; hex values above 0x7FFFFFFF overflow Int and give null, so
        // they are dropped.
        return if (raw.startsWith("0x", true)) {
            raw.substring(2).toIntOrNull(16)
        } else {
            raw.toIntOrNull()
        }
    }

    /**
     * %ROM_PATH% falls back to the URI string when no path resolves, while %ROM_FILE% uses the
     * path only for PATH routes.
     */
    private fun resolvePlaceholders(value: String, rom: RomItem): String {
        val romUri = rom.romUri.toString()
        val resolvedPath = resolveRomFilePath(rom.romUri)
        val romPath = resolvedPath ?: romUri
        val romFile = when (rom.routeType) {
            EmulatorRouteType.PATH -> resolvedPath ?: romUri
            EmulatorRouteType.URI -> romUri
        }
        return value
            .replace("%ROM_URI%", romUri)
            .replace("%ROM_PATH%", romPath)
            .replace("%ROM_FILE%", romFile)
            .replace("%ROM_DIR%", rom.directoryUri.toString())
            .replace("%ROM_NAME%", rom.displayName)
    }

    private fun resolveRomFilePath(uri: Uri): String? {
        // A file URI already carries its path; other schemes need a document URI to be resolved.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        if (!DocumentsContract.isDocumentUri(this, uri)) {
            return null
        }
        val documentId = runCatching { DocumentsContract.getDocumentId(uri) }.getOrNull()
            ?: return null
        // A raw: document id holds the path directly after the prefix.
        if (documentId.startsWith("raw:")) {
            return documentId.removePrefix("raw:")
        }
        // An id such as "primary:Games/x.iso" splits into volume "primary" and "Games/x.iso",
        // giving the storage root plus "/Games/x.iso".
        val parts = documentId.split(':', limit = 2)
        if (parts.size != 2) {
            return null
        }
        val volumeId = parts[0]
        val relative = Uri.decode(parts.getOrNull(1).orEmpty())
        val basePath = resolveBasePathForVolume(volumeId) ?: return null
        if (relative.isBlank()) {
            return basePath
        }
        // Leading slashes are trimmed so File joins the part under basePath instead of taking it
        // as a root path.
        val safeRelative = relative.trimStart('/')
        return File(basePath, safeRelative).path
    }

    private fun resolveBasePathForVolume(volumeId: String): String? {
        // Volume ids are compared in lower case; "home" maps to the Documents folder under
        // external storage.
        val normalized = volumeId.lowercase(Locale.ROOT)
        return when {
            normalized == "primary" -> Environment.getExternalStorageDirectory()?.absolutePath
            normalized == "home" -> Environment.getExternalStorageDirectory()?.let { File(it, "Documents").absolutePath }
            else -> resolveStorageVolumePath(normalized)
        }
    }

    private fun resolveStorageVolumePath(volumeId: String): String? {
        val storageManager = getSystemService(StorageManager::class.java) ?: return null
        // Other volumes are matched by UUID, ignoring case; an unmatched volume or one with no
        // directory gives null.
        val volume = storageManager.storageVolumes.firstOrNull { it.uuid?.lowercase(Locale.ROOT) == volumeId }
            ?: return null
        return volume.directory?.absolutePath
    }
}
