/*
 * Builds the launcher browser screen state by combining installed apps, settings, emulator console
 * definitions, search and system-app toggles, refresh flags and the indexed ROM map into one
 * StateFlow. User actions are forwarded to the settings repository, and the results come back here
 * as new settings emissions rather than as local changes. The inputs are grouped into pairs first,
 * so the final combine takes five flows. Each emission rebuilds tabs, the selected tab, visible
 * and hidden apps or ROMs, badge counts and grid sizing from scratch. Startup runs a refresh,
 * re-indexes ROMs whenever tab configs change, and seeds then reloads emulator configs.
 */
package com.cysanix.launcher.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanix.apps.InstalledApp
import com.cysanix.apps.InstalledAppsRepository
import com.cysanix.emulators.ConsoleDefinition
import com.cysanix.emulators.EmulatorConfigRepository
import com.cysanix.roms.RomIndexer
import com.cysanix.roms.RomItem
import com.cysanix.settings.AppLaunchPreference
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import com.cysanix.settings.LinkedAppBehavior
import com.cysanix.settings.RomPreferences
import com.cysanix.settings.SettingsRepository
import com.cysanix.settings.defaultLauncherTabs
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class BrowserViewModel @Inject constructor(
    private val installedAppsRepository: InstalledAppsRepository,
    private val settingsRepository: SettingsRepository,
    private val romIndexer: RomIndexer,
    private val emulatorConfigRepository: EmulatorConfigRepository
) : ViewModel() {

    /**
     * A getter, not a stored value, so defaultLauncherTabs() is called again on every access; it
     * is used only as the fallback when no tab is visible.
     */
    private val defaultTabs: List<LauncherTabConfig>
        get() = defaultLauncherTabs()

    private val searchQuery = MutableStateFlow("")
    private val showSystemApps = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Becomes true once the first refresh finishes, even a failed one; together with an empty app
     * list it decides isLoading.
     */
    private val hasLoaded = MutableStateFlow(false)

    private val searchAndFilter = combine(
        searchQuery,
        showSystemApps
    ) { query, showSystem ->
        query to showSystem
    }

    private val refreshAndLoaded = combine(
        isRefreshing,
        hasLoaded
    ) { refreshing, loaded ->
        refreshing to loaded
    }

    private val settingsAndConsoles = combine(
        settingsRepository.settings,
        emulatorConfigRepository.consoles
    ) { settings, consoles ->
        settings to consoles
    }

    /**
     * With WhileSubscribed(5_000), the upstream flows stop five seconds after the last collector
     * leaves. Until the first emission, readers of value see the loading placeholder.
     */
    val uiState: StateFlow<BrowserUiState> = combine(
        installedAppsRepository.installedApps,
        settingsAndConsoles,
        searchAndFilter,
        refreshAndLoaded,
        romIndexer.roms
    ) { installedApps, settingsAndConsoles, searchAndFilter, refreshAndLoaded, romMap ->
        val (settings, consoles) = settingsAndConsoles
        val (query, showSystem) = searchAndFilter
        val (refreshing, loaded) = refreshAndLoaded
        // Hidden tabs are dropped and the rest sorted by order; if none are visible, the default
        // tabs are used instead.
        val tabs = settings.tabConfigs
            .filter { it.isVisible }
            .sortedBy { it.order }
            .ifEmpty { defaultTabs }
        // Falls back from the saved tab id, to the first visible tab, to the first default tab.
        val selectedTab = tabs.firstOrNull { it.id == settings.selectedTabId }
            ?: tabs.firstOrNull()
            ?: defaultTabs.first()
        // This sorted list is also published unfiltered as availableApps, so pickers see every app
        // regardless of search or system filter.
        val installedSorted = installedApps.sortedBy { it.label.lowercase() }
        // An empty query matches every label, because contains("") is true.
        val filteredInstalled = installedSorted
            .filter { showSystem || !it.isSystemApp }
            .filter { it.label.contains(query, ignoreCase = true) }
        val orderedInstalled = reorderApps(filteredInstalled, settings.appOrder)
        val hiddenApps = settings.hiddenAppsByTab
        val hiddenRoms = settings.hiddenRomsByTab
        val orderedRomMap = settings.romOrderByTab
        val appPreferences = settings.appPreferences
        val romPreferences = settings.romPreferences
        // The selected tab's apps split into visible and hidden after search, system filtering and
        // saved ordering.
        val appSplit = splitAppsForTab(orderedInstalled, selectedTab, hiddenApps)
        val visibleApps = appSplit.first
        val hiddenForTab = appSplit.second
        // Platform tabs show the count of all indexed ROMs for that tab id, ignoring search and
        // hiding. Other tabs count visible apps after search and hiding.
        val tabMetadata = tabs.map { tab ->
            val badgeCount = if (tab.filter is LauncherTabFilter.Platform) {
                romMap[tab.id]?.size ?: 0
            } else {
                splitAppsForTab(orderedInstalled, tab, hiddenApps).first.size
            }
            BrowserTabState(
                id = tab.id,
                label = tab.label,
                badgeCount = badgeCount,
                filter = tab.filter
            )
        }
        // Prefers a stored per-tab cell size, then a stored column count converted to a size, then
        // 224.
        val gridCellSize = settings.gridCellSizeByTab[selectedTab.id]
            ?: settings.gridColumnsByTab[selectedTab.id]?.let { columnsToCellSize(it) }
            ?: DEFAULT_GRID_CELL_SIZE
        val gridColumns = cellSizeToColumns(gridCellSize)
        val selectedFilter = selectedTab.filter
        // Only ROMs with more than one command option get an entry, so callers can treat a missing
        // key as no choice to offer.
        val romCommandOptions = mutableMapOf<String, List<RomCommandOption>>()
        // Lives for one emission only; keyed by lowercased platform and emulator so ROMs sharing a
        // pair scan the consoles once.
        val commandCache = mutableMapOf<Pair<String, String>, List<RomCommandOption>>()
        val allRoms = romMap.values.flatten()
        // Result shape is ((visible, hidden), visibleCount). The steps are search, saved order,
        // command options, preference overrides, then the hidden split. Non-platform tabs get
        // empty lists and 0.
        val romData = if (selectedFilter is LauncherTabFilter.Platform) {
            val romsForPlatform = romMap[selectedTab.id].orEmpty()
                .filter { it.displayName.contains(query, ignoreCase = true) }
            val orderedRoms = reorderRoms(romsForPlatform, orderedRomMap[selectedTab.id].orEmpty())
            val withCommands = orderedRoms.map { rom ->
                val options = resolveRomCommandOptions(rom, consoles, commandCache)
                if (options.size > 1) {
                    romCommandOptions[rom.id] = options
                }
                applyRomPreferences(rom, romPreferences[rom.id])
            }
            val romSplit = splitRomsForTab(withCommands, hiddenRoms[selectedTab.id].orEmpty())
            romSplit to romSplit.first.size
        } else {
            ((emptyList<RomItem>() to emptyList<RomItem>())) to 0
        }
        // isLoading stays true only while the first refresh is unfinished and no apps have
        // arrived. Once apps are present it turns false even if that refresh is still running.
        BrowserUiState(
            isLoading = !loaded && installedApps.isEmpty(),
            isRefreshing = refreshing,
            searchQuery = query,
            showSystemApps = showSystem,
            apps = visibleApps,
            hiddenApps = hiddenForTab,
            totalCount = if (selectedFilter is LauncherTabFilter.Platform) {
                // Unfiltered ROM count for the tab, while filteredCount is the visible count after
                // search and hiding.
                romMap[selectedTab.id]?.size ?: 0
            } else {
                // Counts every installed app, including system apps that the current filter hides.
                installedApps.size
            },
            filteredCount = if (selectedFilter is LauncherTabFilter.Platform) romData.second else visibleApps.size,
            tabs = tabMetadata,
            activeTabId = selectedTab.id,
            romBrowserLayoutMode = settings.romBrowserLayoutMode,
            romBrowserListLayout = settings.romBrowserListLayout,
            gridColumns = gridColumns.coerceIn(MIN_GRID_COLUMNS, MAX_GRID_COLUMNS),
            gridColumnRange = MIN_GRID_COLUMNS..MAX_GRID_COLUMNS,
            gridCellDp = gridCellSize.coerceIn(MIN_GRID_CELL_DP, MAX_GRID_CELL_DP),
            gridCellDpRange = MIN_GRID_CELL_DP..MAX_GRID_CELL_DP,
            romCategoriesAsList = settings.romCategoriesAsList,
            availableApps = installedSorted,
            appPreferences = appPreferences,
            romPreferences = romPreferences,
            romCommandOptions = romCommandOptions,
            shortcutAppIds = settings.shortcutAppIds,
            shortcutRomIds = settings.shortcutRomIds,
            roms = romData.first.first,
            hiddenRoms = romData.first.second,
            activeFilter = selectedFilter,
            availableRoms = allRoms.associate { rom ->
                rom.id to applyRomPreferences(rom, romPreferences[rom.id])
            }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = BrowserUiState(isLoading = true)
    )

    init {
        refresh()
        // distinctUntilChanged re-indexes only when the tab list really changes. collectLatest
        // cancels an unfinished re-index when newer configs arrive. This runs alongside refresh(),
        // which also re-indexes at startup.
        viewModelScope.launch {
            settingsRepository.settings
                .map { settings -> settings.tabConfigs }
                .distinctUntilChanged()
                .collectLatest { tabConfigs ->
                    romIndexer.refreshTabs(tabConfigs)
                }
        }
        viewModelScope.launch {
            // Runs in the same coroutine, so defaults are ensured before the reload begins.
            emulatorConfigRepository.ensureDefaults()
            emulatorConfigRepository.refresh()
        }
    }

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }

    fun toggleSystemApps() {
        showSystemApps.value = !showSystemApps.value
    }

    fun refresh() {
        // Returns early while a refresh is marked as running.
        if (isRefreshing.value) return
        viewModelScope.launch {
            isRefreshing.value = true
            try {
                // Takes one snapshot of settings; tab changes made during this refresh are handled
                // by the collector started in init.
                val settings = settingsRepository.settings.first()
                installedAppsRepository.refreshInstalledApps()
                romIndexer.refreshTabs(settings.tabConfigs)
            } finally {
                // In finally so a throwing refresh still clears loading and releases the running
                // flag for later calls.
                hasLoaded.value = true
                isRefreshing.value = false
            }
        }
    }

    fun selectTab(tabId: String) {
        viewModelScope.launch {
            settingsRepository.selectBrowserTab(tabId)
        }
    }

    /**
     * Shrinks the stored cell size of the active tab by one step, never below the minimum.
     * Example: 224 becomes 192; 48 becomes 32; 32 stays 32. It reads gridCellDp from uiState,
     * which is already clamped.
     */
    fun decreaseDensity() {
        val currentState = uiState.value
        if (currentState.activeTabId.isEmpty()) return
        val nextCell = (currentState.gridCellDp - DENSITY_STEP)
            .coerceAtLeast(MIN_GRID_CELL_DP)
        viewModelScope.launch {
            settingsRepository.updateGridCellSize(currentState.activeTabId, nextCell)
        }
    }

    /**
     * Grows the cell size by one step, capped at the maximum. Example: 224 becomes 256; 300
     * becomes 320.
     */
    fun increaseDensity() {
        val currentState = uiState.value
        if (currentState.activeTabId.isEmpty()) return
        val nextCell = (currentState.gridCellDp + DENSITY_STEP)
            .coerceAtMost(MAX_GRID_CELL_DP)
        viewModelScope.launch {
            settingsRepository.updateGridCellSize(currentState.activeTabId, nextCell)
        }
    }

    fun setRomBrowserLayoutMode(mode: BrowserLayoutMode) {
        viewModelScope.launch {
            settingsRepository.setRomBrowserLayoutMode(mode)
        }
    }

    fun setRomBrowserListLayout(layout: BrowserListLayout) {
        viewModelScope.launch {
            settingsRepository.setRomBrowserListLayout(layout)
        }
    }

    fun setRomCategoriesAsList(asList: Boolean) {
        viewModelScope.launch {
            settingsRepository.setRomCategoriesAsList(asList)
        }
    }

    fun updateAppOrder(packageNames: List<String>) {
        viewModelScope.launch {
            settingsRepository.updateAppOrder(packageNames)
        }
    }

    fun setAppLaunchPreference(packageName: String, preference: AppLaunchPreference?) {
        viewModelScope.launch {
            settingsRepository.setAppLaunchPreference(packageName, preference)
        }
    }

    fun setAppLinkedPreference(
        packageName: String,
        linkedPackageName: String?,
        behavior: LinkedAppBehavior
    ) {
        viewModelScope.launch {
            settingsRepository.setAppLinkedLaunch(packageName, linkedPackageName, behavior)
        }
    }

    fun setRomLaunchPreference(romId: String, preference: AppLaunchPreference?) {
        viewModelScope.launch {
            settingsRepository.setRomLaunchPreference(romId, preference)
        }
    }

    fun setRomLinkedPreference(
        romId: String,
        linkedPackageName: String?,
        behavior: LinkedAppBehavior
    ) {
        viewModelScope.launch {
            settingsRepository.setRomLinkedLaunch(romId, linkedPackageName, behavior)
        }
    }

    fun setRomCommandPreference(romId: String, commandLabel: String?, command: String?) {
        viewModelScope.launch {
            settingsRepository.setRomCommandPreference(romId, commandLabel, command)
        }
    }

    fun updateRomOrder(tabId: String, romIds: List<String>) {
        // Blank tab ids are ignored, so no order is stored under an empty key.
        if (tabId.isBlank()) return
        viewModelScope.launch {
            settingsRepository.updateRomOrder(tabId, romIds)
        }
    }

    fun setRomHidden(tabId: String, romId: String, hidden: Boolean) {
        if (tabId.isBlank()) return
        viewModelScope.launch {
            // Unhiding a ROM also moves it to the end of that tab's saved order; the two writes
            // run in sequence inside one coroutine.
            settingsRepository.setRomHidden(tabId, romId, hidden)
            if (!hidden) {
                settingsRepository.moveRomToEnd(tabId, romId)
            }
        }
    }

    fun setAppHidden(packageName: String, hidden: Boolean) {
        // App hiding is per tab and uses the active tab from the current state. Moving an unhidden
        // app to the end takes only the package name.
        val tabId = uiState.value.activeTabId
        if (tabId.isEmpty()) return
        viewModelScope.launch {
            settingsRepository.setAppHidden(tabId, packageName, hidden)
            if (!hidden) {
                settingsRepository.moveAppToEnd(packageName)
            }
        }
    }

    fun setAppShortcut(packageName: String, enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setAppShortcut(packageName, enabled)
        }
    }

    fun setRomShortcut(romId: String, enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setRomShortcut(romId, enabled)
        }
    }

    fun updateAppShortcuts(packageNames: List<String>) {
        viewModelScope.launch {
            settingsRepository.updateAppShortcuts(packageNames)
        }
    }

    fun updateRomShortcuts(romIds: List<String>) {
        viewModelScope.launch {
            settingsRepository.updateRomShortcuts(romIds)
        }
    }

    /**
     * Apps, Games and Emulators tabs all receive the full app list; Platform tabs show ROMs and
     * get no apps.
     */
    private fun filterAppsForTab(
        apps: List<InstalledApp>,
        tab: LauncherTabConfig
    ): List<InstalledApp> {
        return when (tab.filter) {
            LauncherTabFilter.Apps -> apps
            LauncherTabFilter.Games -> apps
            LauncherTabFilter.Emulators -> apps
            is LauncherTabFilter.Platform -> emptyList()
        }
    }

    /**
     * Hidden apps keep the order of the stored hidden ids, and ids not among the filtered apps are
     * skipped. Example: apps [a, b, c] and hidden ids [c, x, a] give visible [b] and hidden [c,
     * a]. The early returns hand back the filtered list unchanged when nothing applies.
     */
    private fun splitAppsForTab(
        installedApps: List<InstalledApp>,
        tab: LauncherTabConfig,
        hiddenByTab: Map<String, List<String>>
    ): Pair<List<InstalledApp>, List<InstalledApp>> {
        val filtered = filterAppsForTab(installedApps, tab)
        if (filtered.isEmpty()) return filtered to emptyList()
        val hiddenIds = hiddenByTab[tab.id].orEmpty()
        if (hiddenIds.isEmpty()) return filtered to emptyList()
        val appById = filtered.associateBy { it.packageName }
        val hiddenApps = hiddenIds.mapNotNull { appById[it] }
        if (hiddenApps.isEmpty()) return filtered to emptyList()
        val hiddenSet = hiddenApps.map { it.packageName }.toSet()
        val visible = filtered.filter { it.packageName !in hiddenSet }
        return visible to hiddenApps
    }

    /**
     * Same split as for apps, keyed by ROM id. Example: ROMs [r1, r2] and hidden ids [r2, r9] give
     * visible [r1] and hidden [r2].
     */
    private fun splitRomsForTab(
        roms: List<RomItem>,
        hiddenIds: List<String>
    ): Pair<List<RomItem>, List<RomItem>> {
        if (roms.isEmpty() || hiddenIds.isEmpty()) return roms to emptyList()
        val romById = roms.associateBy { it.id }
        val hiddenRoms = hiddenIds.mapNotNull { romById[it] }
        if (hiddenRoms.isEmpty()) return roms to emptyList()
        val hiddenSet = hiddenRoms.map { it.id }.toSet()
        val visible = roms.filter { it.id !in hiddenSet }
        return visible to hiddenRoms
    }

    /**
     * Apps named in the saved order come first, sorted by their position. The rest follow in their
     * incoming alphabetical order. Example: order [c, a] with apps [a, b, c] gives [c, a, b]. A
     * duplicated id takes its last position, because associate keeps the last value.
     */
    private fun reorderApps(
        apps: List<InstalledApp>,
        order: List<String>
    ): List<InstalledApp> {
        if (order.isEmpty() || apps.isEmpty()) return apps
        val orderIndex = order.withIndex().associate { it.value to it.index }
        if (orderIndex.isEmpty()) return apps
        val (ordered, remaining) = apps.partition { orderIndex.containsKey(it.packageName) }
        return ordered.sortedBy { orderIndex[it.packageName] } + remaining
    }

    /**
     * Same ordering rule as reorderApps, keyed by ROM id, so newly indexed ROMs appear after the
     * ordered ones.
     */
    private fun reorderRoms(
        roms: List<RomItem>,
        order: List<String>
    ): List<RomItem> {
        if (order.isEmpty() || roms.isEmpty()) return roms
        val orderIndex = order.withIndex().associate { it.value to it.index }
        if (orderIndex.isEmpty()) return roms
        val (ordered, remaining) = roms.partition { orderIndex.containsKey(it.id) }
        return ordered.sortedBy { orderIndex[it.id] } + remaining
    }

    /**
     * A stored command replaces the ROM's command only when it is non-blank. A blank or missing
     * label falls back to the command text. Example: command "run x" with label "" gives label
     * "run x".
     */
    private fun applyRomPreferences(
        rom: RomItem,
        preferences: RomPreferences?
    ): RomItem {
        if (preferences == null) return rom
        val command = preferences.command?.takeIf { it.isNotBlank() } ?: return rom
        val commandLabel = preferences.commandLabel?.takeIf { it.isNotBlank() } ?: command
        return rom.copy(command = command, commandLabel = commandLabel)
    }

    /**
     * Returns no options for ROMs with a blank platform or emulator, without caching. Console and
     * emulator matches ignore case. A miss is cached as an empty list, so later ROMs with the same
     * pair skip the search.
     */
    private fun resolveRomCommandOptions(
        rom: RomItem,
        consoles: List<ConsoleDefinition>,
        cache: MutableMap<Pair<String, String>, List<RomCommandOption>>
    ): List<RomCommandOption> {
        val platformId = rom.platformId.takeIf { it.isNotBlank() } ?: return emptyList()
        val emulatorName = rom.emulatorName?.takeIf { it.isNotBlank() } ?: return emptyList()
        val key = Pair(platformId.lowercase(Locale.getDefault()), emulatorName.lowercase(Locale.getDefault()))
        cache[key]?.let { return it }
        val console = consoles.firstOrNull { it.shortName.equals(platformId, ignoreCase = true) }
            ?: run {
                cache[key] = emptyList()
                return emptyList()
            }
        val emulator = console.emulators.firstOrNull { it.name.equals(emulatorName, ignoreCase = true) }
            ?: run {
                cache[key] = emptyList()
                return emptyList()
            }
        val options = emulator.commands.map { command ->
            RomCommandOption(label = command.description, command = command.command)
        }
        cache[key] = options
        return options
    }

    companion object {
        /**
         * Cell sizes step by 32 and are clamped to 32..320. Column counts are clamped to 3..12.
         * 224 is the cell size when a tab has neither a stored size nor a stored column count.
         */
        private const val DENSITY_STEP = 32
        private const val DEFAULT_GRID_CELL_SIZE = 224
        private const val MIN_GRID_COLUMNS = 3
        private const val MAX_GRID_COLUMNS = 12
        private const val MIN_GRID_CELL_DP = 32
        private const val MAX_GRID_CELL_DP = 320
    }
}
