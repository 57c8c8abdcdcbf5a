/*
 * Declares the launcher's settings API and turns a DataStore Preferences snapshot into
 * LauncherSettings. Tabs, grid sizes, hidden items, per-app and per-ROM preferences, orders and
 * shortcuts are each kept as a JSON string under their own key. Each parse function turns that
 * string back into typed lists or maps, and each encode function writes one out; blank keys and
 * ids are dropped in both directions. The parsers catch JSONException and return an empty value or
 * the default tabs instead of failing. toLauncherSettings is the read path that combines these
 * parsers with clamping and fallbacks for the selected tab, grid sizes and enum values.
 */
package com.cysanix.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cysanix.emulators.EmulatorRouteType
import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserListLayout
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * SettingsModule binds PreferencesSettingsRepository to this interface; settings is the flow of
 * LauncherSettings that readers collect.
 */
interface SettingsRepository {
    val settings: Flow<LauncherSettings>
    suspend fun updateThemeMode(mode: ThemeMode)
    suspend fun updateAppOrder(packageNames: List<String>)
    suspend fun updateGridCellSize(tabId: String, sizeDp: Int)
    suspend fun updateAppShortcuts(packageNames: List<String>)
    suspend fun selectBrowserTab(tabId: String)
    suspend fun setRomBrowserLayoutMode(mode: BrowserLayoutMode)
    suspend fun setRomBrowserListLayout(layout: BrowserListLayout)
    suspend fun setRomCategoriesAsList(asList: Boolean)
    suspend fun setAppHidden(tabId: String, packageName: String, hidden: Boolean)
    suspend fun moveAppToEnd(packageName: String)
    suspend fun updateRomOrder(tabId: String, romIds: List<String>)
    suspend fun setRomHidden(tabId: String, romId: String, hidden: Boolean)
    suspend fun moveRomToEnd(tabId: String, romId: String)
    suspend fun setAppLaunchPreference(packageName: String, preference: AppLaunchPreference?)
    suspend fun setAppLinkedLaunch(packageName: String, linkedPackageName: String?, behavior: LinkedAppBehavior)
    suspend fun setAppShortcut(packageName: String, enabled: Boolean)
    suspend fun setRomLaunchPreference(romId: String, preference: AppLaunchPreference?)
    suspend fun setRomLinkedLaunch(romId: String, linkedPackageName: String?, behavior: LinkedAppBehavior)
    suspend fun setRomCommandPreference(romId: String, commandLabel: String?, command: String?)
    suspend fun updateRomShortcuts(romIds: List<String>)
    suspend fun setRomShortcut(romId: String, enabled: Boolean)
    suspend fun setBrowserOnPrimary(isPrimary: Boolean)
    suspend fun swapDualDisplaySurfaces()
    suspend fun updateBrowserTabs(tabs: List<LauncherTabConfig>)
}

/**
 * Preferences DataStore backed by a file named launcher_settings; the property delegate gives one
 * instance per process, which preferencesDataStore needs for a single file.
 */
internal val Context.launcherSettingsDataStore by preferencesDataStore(name = "launcher_settings")
/**
 * Selected tab id used when neither a saved selection nor any parsed tab can supply one.
 */
private const val DEFAULT_TAB_ID = "apps"
/**
 * Column counts are clamped to 3..12 and cell sizes to 32..320 dp, linked by a 32 dp step, so 3
 * columns corresponds to 320 dp and 12 columns to 320 - 9 * 32 = 32 dp.
 */
private const val MIN_GRID_COLUMNS = 3
private const val MAX_GRID_COLUMNS = 12
internal const val MIN_GRID_CELL_DP = 32
internal const val MAX_GRID_CELL_DP = 320
private const val GRID_CELL_STEP_DP = 32

/**
 * All keys live in the one launcher_settings file; keys whose names end in _json hold the JSON
 * text written by the encode functions below.
 */
internal val THEME_MODE_KEY = stringPreferencesKey("theme_mode")
internal val BROWSER_ON_PRIMARY_KEY = booleanPreferencesKey("browser_on_primary")
internal val SELECTED_TAB_KEY = stringPreferencesKey("selected_tab_id")
internal val TAB_CONFIGS_KEY = stringPreferencesKey("tab_configs_json")
internal val GRID_COLUMNS_KEY = stringPreferencesKey("grid_columns_json")
internal val GRID_CELL_SIZE_KEY = stringPreferencesKey("grid_cell_sizes_json")
internal val ROM_CATEGORIES_AS_LIST_KEY = booleanPreferencesKey("rom_categories_as_list")
internal val HIDDEN_APPS_KEY = stringPreferencesKey("hidden_apps_json")
internal val APP_PREFERENCES_KEY = stringPreferencesKey("app_preferences_json")
internal val APP_ORDER_KEY = stringPreferencesKey("app_order_json")
internal val APP_SHORTCUTS_KEY = stringPreferencesKey("app_shortcuts_json")
/**
 * Private, so only toLauncherSettings in this file reads the library root through this key.
 */
private val LIBRARY_ROOT_KEY =
    stringPreferencesKey("library_root")
internal val ROM_PREFERENCES_KEY = stringPreferencesKey("rom_preferences_json")
internal val HIDDEN_ROMS_KEY = stringPreferencesKey("hidden_roms_json")
internal val ROM_ORDER_KEY = stringPreferencesKey("rom_order_json")
internal val ROM_SHORTCUTS_KEY = stringPreferencesKey("rom_shortcuts_json")
internal val ROM_BROWSER_LAYOUT_MODE_KEY = stringPreferencesKey("rom_browser_layout_mode")
internal val ROM_BROWSER_LIST_LAYOUT_KEY = stringPreferencesKey("rom_browser_list_layout")

/**
 * Builds LauncherSettings from a single snapshot; a missing key falls back to SYSTEM theme,
 * browser on primary true, categories as list false, Grid layout mode and HorizontalCarousel list
 * layout.
 */
internal fun Preferences.toLauncherSettings(): LauncherSettings {
    val tabs = parseTabConfigs(this[TAB_CONFIGS_KEY])
    val visibleTabs = tabs.filter { it.isVisible }
    // Falls back from the first visible tab to the first tab of any visibility, then to the apps
    // id.
    val defaultSelectedId = visibleTabs.firstOrNull()?.id
        ?: tabs.firstOrNull()?.id
        ?: DEFAULT_TAB_ID
    // A saved selection is used only while it names a visible tab, e.g. saved "roms" that is now
    // hidden with visible tabs [apps, games] yields apps; the isNotEmpty check stops an empty tab
    // id from being selected.
    val selectedTabId = this[SELECTED_TAB_KEY]?.takeIf { saved -> visibleTabs.any { it.id == saved } }
        ?: defaultSelectedId
        .takeIf { it.isNotEmpty() }
        ?: DEFAULT_TAB_ID
    // Stored counts are clamped on read, e.g. 20 becomes 12 and 1 becomes 3.
    val gridColumns = parseGridColumns(this[GRID_COLUMNS_KEY])
        .mapValues { it.value.coerceIn(MIN_GRID_COLUMNS, MAX_GRID_COLUMNS) }
    // Stored cell sizes take priority; only when none survive parsing are sizes derived from
    // column counts, e.g. 5 columns gives 320 - (5 - 3) * 32 = 256 dp. If any tab has a stored
    // size, tabs that only have a column count get no derived size.
    val gridCellSizesDp = parseGridCellSizes(this[GRID_CELL_SIZE_KEY])
        .mapValues { it.value.coerceIn(MIN_GRID_CELL_DP, MAX_GRID_CELL_DP) }
        .takeIf { it.isNotEmpty() }
        ?: gridColumns.mapValues { columnsToCellSize(it.value) }
    // tabConfigs is sorted by order here as well, so the list is ordered even when parseTabConfigs
    // returned the default tabs.
    return LauncherSettings(
        themeMode = toThemeMode(this[THEME_MODE_KEY]),
        libraryRoot = this[LIBRARY_ROOT_KEY],
        browserOnPrimary = this[BROWSER_ON_PRIMARY_KEY] ?: true,
        tabConfigs = tabs.sortedBy { it.order },
        selectedTabId = selectedTabId,
        romBrowserLayoutMode = toBrowserLayoutMode(this[ROM_BROWSER_LAYOUT_MODE_KEY]),
        romBrowserListLayout = toBrowserListLayout(this[ROM_BROWSER_LIST_LAYOUT_KEY]),
        gridColumnsByTab = gridColumns,
        gridCellSizeByTab = gridCellSizesDp,
        romCategoriesAsList = this[ROM_CATEGORIES_AS_LIST_KEY] ?: false,
        hiddenAppsByTab = parseHiddenApps(this[HIDDEN_APPS_KEY]),
        hiddenRomsByTab = parseHiddenRoms(this[HIDDEN_ROMS_KEY]),
        appPreferences = parseAppPreferences(this[APP_PREFERENCES_KEY]),
        romPreferences = parseRomPreferences(this[ROM_PREFERENCES_KEY]),
        shortcutAppIds = parseShortcutList(this[APP_SHORTCUTS_KEY]),
        shortcutRomIds = parseShortcutList(this[ROM_SHORTCUTS_KEY]),
        appOrder = parseAppOrder(this[APP_ORDER_KEY]),
        romOrderByTab = parseRomOrder(this[ROM_ORDER_KEY]),
    )
}

/**
 * Matches the exact, case-sensitive enum name; null or unknown names give SYSTEM.
 */
private fun toThemeMode(name: String?): ThemeMode {
    return ThemeMode.entries.find { it.name == name } ?: ThemeMode.SYSTEM
}

/**
 * Returns null rather than Ask so callers can tell a missing or unknown name apart from an
 * explicit choice.
 */
private fun toLaunchPreference(name: String?): AppLaunchPreference? {
    return AppLaunchPreference.entries.find { it.name == name }
}

/**
 * Null for null or unknown names; both preference parsers then store the link behavior as None.
 */
private fun toLinkedBehavior(name: String?): LinkedAppBehavior? {
    return LinkedAppBehavior.entries.find { it.name == name }
}

/**
 * Unknown or missing names fall back to Grid here and to HorizontalCarousel in
 * toBrowserListLayout.
 */
private fun toBrowserLayoutMode(name: String?): BrowserLayoutMode {
    return BrowserLayoutMode.entries.find { it.name == name } ?: BrowserLayoutMode.Grid
}

private fun toBrowserListLayout(name: String?): BrowserListLayout {
    return BrowserListLayout.entries.find { it.name == name } ?: BrowserListLayout.HorizontalCarousel
}

/**
 * Skips entries that are not objects or lack a non-blank id or label. Returns defaultLauncherTabs
 * when the text is null, empty or malformed, or when it yields no valid tab.
 */
private fun parseTabConfigs(json: String?): List<LauncherTabConfig> {
    if (json.isNullOrEmpty()) return defaultLauncherTabs()
    return try {
        val array = JSONArray(json)
        val tabs = mutableListOf<LauncherTabConfig>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            val id = obj.optString("id").takeIf { it.isNotBlank() } ?: continue
            val label = obj.optString("label").takeIf { it.isNotBlank() } ?: continue
            // Without a stored order a tab keeps its array position, e.g. the third entry gets
            // order 2; visibility defaults to true.
            val order = obj.optInt("order", i)
            val visible = obj.optBoolean("visible", true)
            val filter = parseTabFilter(obj.optJSONObject("filter"))
            tabs.add(LauncherTabConfig(id, label, filter, visible, order))
        }
        // sortedBy is stable, so tabs with equal order keep their array order.
        tabs.sortedBy { it.order }.takeIf { it.isNotEmpty() } ?: defaultLauncherTabs()
    } catch (e: JSONException) {
        defaultLauncherTabs()
    }
}

/**
 * Decodes a filter object; a null object, an unknown type, or a platform filter without a
 * non-blank platformId all become Apps.
 */
private fun parseTabFilter(filterObject: JSONObject?): LauncherTabFilter {
    val obj = filterObject ?: return LauncherTabFilter.Apps
    return when (obj.optString("type")) {
        "apps" -> LauncherTabFilter.Apps
        "games" -> LauncherTabFilter.Games
        "platform" -> {
            // This return exits parseTabFilter itself, not only the when branch.
            val platformId = obj.optString("platformId").takeIf { it.isNotBlank() } ?: return LauncherTabFilter.Apps
            val extensions = buildList {
                // return@buildList only ends the builder, so a missing extensions key gives an
                // empty list; blank entries are skipped.
                val arr = obj.optJSONArray("extensions") ?: return@buildList
                for (i in 0 until arr.length()) {
                    val ext = arr.optString(i).takeIf { it.isNotBlank() } ?: continue
                    add(ext)
                }
            }
            // optString gives an empty string for absent keys, so the takeIf checks turn missing
            // fields into null; routeType defaults to URI and defaultLaunchPreference to Ask.
            LauncherTabFilter.Platform(
                platformId = platformId,
                extensions = extensions,
                emulatorName = obj.optString("emulatorName").takeIf { it.isNotBlank() },
                commandLabel = obj.optString("commandLabel").takeIf { it.isNotBlank() },
                command = obj.optString("command").takeIf { it.isNotBlank() },
                directoryUri = obj.optString("directoryUri").takeIf { it.isNotBlank() },
                routeType = EmulatorRouteType.fromJson(obj.optString("routeType")) ?: EmulatorRouteType.URI,
                defaultLaunchPreference = toLaunchPreference(obj.optString("defaultLaunchPreference"))
                    ?: AppLaunchPreference.Ask,
            )
        }
        "emulators" -> LauncherTabFilter.Emulators
        else -> LauncherTabFilter.Apps
    }
}

/**
 * Writes the same type strings parseTabFilter reads, leaves out null optional fields, and stores
 * routeType through jsonValue, which parseTabFilter hands to EmulatorRouteType.fromJson.
 */
private fun encodeTabFilter(filter: LauncherTabFilter): JSONObject {
    val json = JSONObject()
    when (filter) {
        LauncherTabFilter.Apps -> json.put("type", "apps")
        LauncherTabFilter.Games -> json.put("type", "games")
        LauncherTabFilter.Emulators -> json.put("type", "emulators")
        is LauncherTabFilter.Platform -> {
            json.put("type", "platform")
            json.put("platformId", filter.platformId)
            json.put("extensions", JSONArray(filter.extensions))
            filter.emulatorName?.let { json.put("emulatorName", it) }
            filter.commandLabel?.let { json.put("commandLabel", it) }
            filter.command?.let { json.put("command", it) }
            filter.directoryUri?.let { json.put("directoryUri", it) }
            json.put("routeType", filter.routeType.jsonValue)
            json.put("defaultLaunchPreference", filter.defaultLaunchPreference.name)
        }
    }
    return json
}

/**
 * Writes tabs in list order with explicit order and visible fields, so parseTabConfigs never needs
 * its index or true defaults for arrays written here.
 */
internal fun encodeTabConfigs(tabs: List<LauncherTabConfig>): String {
    val arr = JSONArray()
    tabs.forEach { tab ->
        val filterJson = encodeTabFilter(tab.filter)
        JSONObject().apply {
            put("id", tab.id)
            put("label", tab.label)
            put("order", tab.order)
            put("visible", tab.isVisible)
            put("filter", filterJson)
        }.also { arr.put(it) }
    }
    return arr.toString()
}

/**
 * Reads a map from tab id to column count; values that can't be read as an int become
 * MIN_GRID_COLUMNS and malformed JSON gives an empty map. Values are not clamped here;
 * toLauncherSettings clamps them.
 */
internal fun parseGridColumns(json: String?): Map<String, Int> {
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        val map = mutableMapOf<String, Int>()
        val obj = JSONObject(json)
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrBlank()) continue
            map[key] = obj.optInt(key, MIN_GRID_COLUMNS)
        }
        map
    } catch (e: JSONException) {
        emptyMap()
    }
}

/**
 * Skips blank tab ids and writes counts unclamped; clamping happens on read.
 */
internal fun encodeGridColumns(columns: Map<String, Int>): String {
    val obj = JSONObject()
    columns.forEach { (tabId, count) ->
        if (tabId.isBlank()) return@forEach
        obj.put(tabId, count)
    }
    return obj.toString()
}

/**
 * Same rules as parseGridColumns, but unreadable values default to MAX_GRID_CELL_DP, the 320 dp
 * size that 3 columns maps to.
 */
internal fun parseGridCellSizes(json: String?): Map<String, Int> {
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        val map = mutableMapOf<String, Int>()
        val obj = JSONObject(json)
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrBlank()) continue
            map[key] = obj.optInt(key, MAX_GRID_CELL_DP)
        }
        map
    } catch (e: JSONException) {
        emptyMap()
    }
}

/**
 * Skips blank tab ids; sizes are written as given and clamped to 32..320 when read.
 */
internal fun encodeGridCellSizes(sizes: Map<String, Int>): String {
    val obj = JSONObject()
    sizes.forEach { (tabId, size) ->
        if (tabId.isBlank()) return@forEach
        obj.put(tabId, size)
    }
    return obj.toString()
}

/**
 * Each column above 3 takes away 32 dp, e.g. 4 columns gives 288 and 12 gives 32; the count is
 * clamped first, so 15 also gives 32.
 */
private fun columnsToCellSize(columns: Int): Int =
    (MAX_GRID_CELL_DP - (columns.coerceIn(MIN_GRID_COLUMNS, MAX_GRID_COLUMNS) - MIN_GRID_COLUMNS) * GRID_CELL_STEP_DP)
        .coerceIn(MIN_GRID_CELL_DP, MAX_GRID_CELL_DP)

/**
 * Reverses columnsToCellSize, and integer division rounds toward fewer columns: 256 dp gives 64 /
 * 32 + 3 = 5, 250 dp gives 70 / 32 = 2, plus 3 = 5, and 300 dp gives 20 / 32 = 0, plus 3 = 3.
 */
internal fun cellSizeToColumns(sizeDp: Int): Int =
    ((MAX_GRID_CELL_DP - sizeDp.coerceIn(MIN_GRID_CELL_DP, MAX_GRID_CELL_DP)) / GRID_CELL_STEP_DP + MIN_GRID_COLUMNS)
        .coerceIn(MIN_GRID_COLUMNS, MAX_GRID_COLUMNS)

/**
 * Reads a map from tab id to hidden ids; blank items are dropped, duplicates collapse to their
 * first occurrence, and tabs left with an empty list are omitted.
 */
internal fun parseHiddenApps(json: String?): Map<String, List<String>> {
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        val map = mutableMapOf<String, List<String>>()
        val obj = JSONObject(json)
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrBlank()) continue
            // A value that is not an array skips only that tab instead of failing the whole parse.
            val arr = obj.optJSONArray(key) ?: continue
            val list = mutableListOf<String>()
            for (i in 0 until arr.length()) {
                val item = arr.optString(i)
                if (item.isNullOrBlank()) continue
                list.add(item)
            }
            if (list.isNotEmpty()) {
                map[key] = list.distinct()
            }
        }
        map
    } catch (e: JSONException) {
        emptyMap()
    }
}

/**
 * Skips blank tab ids and empty lists; blank ids inside a list are dropped, so a list holding only
 * blanks is written as an empty array, which parseHiddenApps then leaves out.
 */
internal fun encodeHiddenApps(hidden: Map<String, List<String>>): String {
    val obj = JSONObject()
    hidden.forEach { (tabId, componentIds) ->
        if (tabId.isBlank()) return@forEach
        if (componentIds.isEmpty()) return@forEach
        val arr = JSONArray()
        componentIds.forEach { id ->
            if (id.isNullOrBlank()) return@forEach
            arr.put(id)
        }
        obj.put(tabId, arr)
    }
    return obj.toString()
}

/**
 * Same rules as parseHiddenApps, applied to the hidden-ROM key.
 */
internal fun parseHiddenRoms(json: String?): Map<String, List<String>> {
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        val map = mutableMapOf<String, List<String>>()
        val obj = JSONObject(json)
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrBlank()) continue
            val arr = obj.optJSONArray(key) ?: continue
            val list = mutableListOf<String>()
            for (i in 0 until arr.length()) {
                val item = arr.optString(i)
                if (item.isNullOrBlank()) continue
                list.add(item)
            }
            if (list.isNotEmpty()) {
                map[key] = list.distinct()
            }
        }
        map
    } catch (e: JSONException) {
        emptyMap()
    }
}

/**
 * Same rules as encodeHiddenApps, applied to per-tab ROM id lists.
 */
internal fun encodeHiddenRoms(hidden: Map<String, List<String>>): String {
    val obj = JSONObject()
    hidden.forEach { (tabId, uriStrings) ->
        if (tabId.isBlank()) return@forEach
        if (uriStrings.isEmpty()) return@forEach
        val arr = JSONArray()
        uriStrings.forEach { uri ->
            if (uri.isNullOrBlank()) return@forEach
            arr.put(uri)
        }
        obj.put(tabId, arr)
    }
    return obj.toString()
}

/**
 * Reads a map from component id to AppPreferences; a launch preference that is blank or unknown
 * becomes Ask, and a link survives only when both a non-blank package and a known behavior are
 * present.
 */
internal fun parseAppPreferences(json: String?): Map<String, AppPreferences> {
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        val map = mutableMapOf<String, AppPreferences>()
        val obj = JSONObject(json)
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrBlank()) continue
            val prefObj = obj.optJSONObject(key) ?: continue
            val launchPreferenceName = prefObj.optString("launchPreference", "")
            // launchPref stays null both for a blank name and for an unknown one, because
            // toLaunchPreference returns null; this decides whether the entry is kept further
            // down.
            val launchPref = if (launchPreferenceName.isNullOrBlank()) {
                null
            } else {
                toLaunchPreference(launchPreferenceName)
            }
            val linkedPackage = prefObj.optString("linkedPackage", "").takeIf { it.isNotBlank() }
            val linkedBehaviorName = prefObj.optString("linkedBehavior", "").takeIf { it.isNotBlank() }
            val linkedBehavior = linkedBehaviorName?.let(::toLinkedBehavior)
            // normalized() also clears a package whose behavior is None.
            val preference = AppPreferences(
                launchPreference = launchPref ?: AppLaunchPreference.Ask,
                linkedAppPackage = linkedPackage,
                linkedAppBehavior = if (linkedPackage != null && linkedBehavior != null) linkedBehavior else LinkedAppBehavior.None,
            ).normalized()
            // Entries with an explicit launch preference are kept even when they match the defaults.
            if (launchPref != null || !preference.isDefault()) {
                // Example: {"launchPreference":"Ask"} is kept, while {} or
                // {"launchPreference":"Foo"} with no link is dropped.
                map[key] = preference
            }
        }
        map
    } catch (e: JSONException) {
        emptyMap()
    }
}

/**
 * Writes launchPreference for every entry as a valid enum name, so every entry written here is
 * kept when parsed back. Link fields are written only as a pair, when the package is non-blank and
 * the behavior isn't None.
 */
internal fun encodeAppPreferences(preferences: Map<String, AppPreferences>): String {
    val obj = JSONObject()
    preferences.forEach { (componentId, preference) ->
        if (componentId.isBlank()) return@forEach
        val normalized = preference.normalized()
        val prefObj = JSONObject().apply {
            put("launchPreference", normalized.launchPreference.name)
            normalized.linkedAppPackage?.takeIf { it.isNotBlank() && normalized.linkedAppBehavior != LinkedAppBehavior.None }
                ?.let {
                    put("linkedPackage", it)
                    put("linkedBehavior", normalized.linkedAppBehavior.name)
                }
        }
        obj.put(componentId, prefObj)
    }
    return obj.toString()
}

/**
 * Keeps the link only when the package is non-blank and the behavior isn't None, so package and
 * behavior are either both set or null and None; e.g. package "x" with None becomes null and None.
 */
internal fun AppPreferences.normalized(): AppPreferences {
    val pkg = linkedAppPackage?.takeIf { it.isNotBlank() && linkedAppBehavior != LinkedAppBehavior.None }
    val behavior = if (pkg == null) LinkedAppBehavior.None else linkedAppBehavior
    return copy(
        linkedAppPackage = pkg,
        linkedAppBehavior = behavior,
    )
}

/**
 * True only for Ask with no link after normalization, so a package paired with None still counts
 * as default.
 */
internal fun AppPreferences.isDefault(): Boolean {
    val normalized = normalized()
    return normalized.launchPreference == AppLaunchPreference.Ask &&
        normalized.linkedAppPackage == null &&
        normalized.linkedAppBehavior == LinkedAppBehavior.None
}

/**
 * Reads a map from ROM id to RomPreferences; unlike parseAppPreferences, a missing or unknown
 * launch preference becomes Ask right away, and blank link or command fields become null.
 */
internal fun parseRomPreferences(json: String?): Map<String, RomPreferences> {
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        val obj = JSONObject(json)
        val map = mutableMapOf<String, RomPreferences>()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrBlank()) continue
            val prefObj = obj.optJSONObject(key) ?: continue
            // A missing key reads as the Ask name; an unknown name maps to null and then to Ask.
            val pref = toLaunchPreference(prefObj.optString("launchPreference", AppLaunchPreference.Ask.name))
                ?: AppLaunchPreference.Ask
            val pkg = prefObj.optString("linkedPackage").takeIf { it.isNotBlank() }
            val behavior = prefObj.optString("linkedBehavior").takeIf { it.isNotBlank() }
            val linkedBehavior = behavior?.let(::toLinkedBehavior)
            val commandLabel = prefObj.optString("commandLabel").takeIf { it.isNotBlank() }
            val command = prefObj.optString("command").takeIf { it.isNotBlank() }
            // normalized() fills an absent label from the command, e.g. command "run" with no
            // label gives the label "run".
            val preference = RomPreferences(
                launchPreference = pref,
                linkedAppPackage = pkg,
                linkedAppBehavior = if (pkg != null && linkedBehavior != null) linkedBehavior else LinkedAppBehavior.None,
                commandLabel = commandLabel,
                command = command,
            ).normalized()
            // Whether the launchPreference key is present decides, not whether its value is valid:
            // {"launchPreference":"Bogus"} is stored as Ask, while an entry without the key is
            // kept only if it differs from the defaults.
            if (prefObj.has("launchPreference") || !preference.isDefault()) {
                map[key] = preference
            }
        }
        map
    } catch (e: JSONException) {
        emptyMap()
    }
}

/**
 * Writes launchPreference for every entry. Link fields are written as a pair only when the package
 * is non-blank and the behavior isn't None. command and its label are written only when the
 * command is non-blank, so a label is never written on its own.
 */
internal fun encodeRomPreferences(preferences: Map<String, RomPreferences>): String {
    val obj = JSONObject()
    preferences.forEach { (uriString, preference) ->
        if (uriString.isBlank()) return@forEach
        val normalized = preference.normalized()
        // Inside apply the receiver is the new object, so this in obj.put refers to the entry
        // being built.
        JSONObject().apply {
            put("launchPreference", normalized.launchPreference.name)
            normalized.linkedAppPackage?.takeIf { it.isNotBlank() && normalized.linkedAppBehavior != LinkedAppBehavior.None }?.let {
                put("linkedPackage", it)
                put("linkedBehavior", normalized.linkedAppBehavior.name)
            }
            normalized.command?.takeIf { it.isNotBlank() }?.let {
                put("command", it)
                normalized.commandLabel?.let { label -> put("commandLabel", label) }
            }
            obj.put(uriString, this)
        }
    }
    return obj.toString()
}

/**
 * Blank package or command becomes null, and the behavior becomes None when there is no package.
 * The label is dropped when there is no command and falls back to the command text when it is
 * blank, e.g. label "" with command "run" gives label "run".
 */
internal fun RomPreferences.normalized(): RomPreferences {
    val pkg = linkedAppPackage?.takeIf { it.isNotBlank() }
    val behavior = if (pkg == null) LinkedAppBehavior.None else linkedAppBehavior
    val normalizedCommand = command?.takeIf { it.isNotBlank() }
    val normalizedLabel = commandLabel?.takeIf { it.isNotBlank() }
    return copy(
        linkedAppPackage = pkg,
        linkedAppBehavior = behavior,
        commandLabel = normalizedCommand?.let { normalizedLabel ?: it },
        command = normalizedCommand,
    )
}

/**
 * commandLabel needs no check because normalization clears it whenever command is null.
 */
internal fun RomPreferences.isDefault(): Boolean {
    val normalized = normalized()
    return normalized.launchPreference == AppLaunchPreference.Ask &&
        normalized.linkedAppPackage == null &&
        normalized.linkedAppBehavior == LinkedAppBehavior.None &&
        normalized.command == null
}

/**
 * Reads an ordered id list, dropping blanks and keeping the first of any duplicates, e.g. ["a",
 * "", "b", "a"] becomes [a, b]; malformed JSON gives an empty list.
 */
internal fun parseAppOrder(json: String?): List<String> {
    if (json.isNullOrEmpty()) return emptyList()
    return try {
        val arr = JSONArray(json)
        val list = mutableListOf<String>()
        for (i in 0 until arr.length()) {
            val item = arr.optString(i)
            if (item.isNullOrBlank()) continue
            list.add(item)
        }
        list.distinct()
    } catch (e: JSONException) {
        emptyList()
    }
}

/**
 * Keeps list order and duplicates and drops only blank ids; duplicates are removed when read.
 */
internal fun encodeAppOrder(order: List<String>): String {
    val arr = JSONArray()
    order.forEach { id ->
        if (id.isNullOrBlank()) return@forEach
        arr.put(id)
    }
    return arr.toString()
}

/**
 * Same rules as parseAppOrder; toLauncherSettings uses it for both the app and ROM shortcut keys.
 */
internal fun parseShortcutList(json: String?): List<String> {
    if (json.isNullOrEmpty()) return emptyList()
    return try {
        val arr = JSONArray(json)
        val list = mutableListOf<String>()
        for (i in 0 until arr.length()) {
            val item = arr.optString(i)
            if (item.isNullOrBlank()) continue
            list.add(item)
        }
        list.distinct()
    } catch (e: JSONException) {
        emptyList()
    }
}

/**
 * Drops blank ids and keeps order; duplicates collapse when parseShortcutList reads the list back.
 */
internal fun encodeShortcutList(ids: List<String>): String {
    val arr = JSONArray()
    ids.forEach { id ->
        if (id.isNullOrBlank()) return@forEach
        arr.put(id)
    }
    return arr.toString()
}

/**
 * Reads a per-tab ordered list of ROM ids with the same filtering as parseHiddenRoms: blank keys
 * and items are dropped, duplicates collapse, and tabs with empty lists are omitted.
 */
internal fun parseRomOrder(json: String?): Map<String, List<String>> {
    if (json.isNullOrEmpty()) return emptyMap()
    return try {
        val map = mutableMapOf<String, List<String>>()
        val obj = JSONObject(json)
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrBlank()) continue
            val arr = obj.optJSONArray(key) ?: continue
            val list = mutableListOf<String>()
            for (i in 0 until arr.length()) {
                val item = arr.optString(i)
                if (item.isNullOrBlank()) continue
                list.add(item)
            }
            if (list.isNotEmpty()) {
                map[key] = list.distinct()
            }
        }
        map
    } catch (e: JSONException) {
        emptyMap()
    }
}

/**
 * Per-tab form of encodeAppOrder; blank tab ids and empty lists are skipped, and blank ids inside
 * a list are dropped.
 */
internal fun encodeRomOrder(order: Map<String, List<String>>): String {
    val obj = JSONObject()
    order.forEach { (tabId, uriStrings) ->
        if (tabId.isBlank()) return@forEach
        if (uriStrings.isEmpty()) return@forEach
        val arr = JSONArray()
        uriStrings.forEach { id ->
            if (id.isNullOrBlank()) return@forEach
            arr.put(id)
        }
        obj.put(tabId, arr)
    }
    return obj.toString()
}
