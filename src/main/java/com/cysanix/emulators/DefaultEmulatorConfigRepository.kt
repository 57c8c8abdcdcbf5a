/*
 * Loads the emulator catalogue from a JSON file in external storage into a state flow of console
 * definitions. On a first run, ensureDefaults should run before refresh. It copies the bundled
 * asset only when the file is missing, and refresh on a missing file just yields an empty list.
 * getConsole searches whatever list the last refresh stored. Read and parse failures are logged
 * and never thrown to the caller.
 */
package com.cysanix.emulators

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The emulator catalogue: CysaNix/Emuladores/emuladores.json on storage, seeded from the asset
 * emuladores_default.json, so a user can edit the file to add consoles, emulators and commands.
 */
@Singleton
class DefaultEmulatorConfigRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : EmulatorConfigRepository {
    private val consoleList = MutableStateFlow<List<ConsoleDefinition>>(emptyList())

    override val consoles: StateFlow<List<ConsoleDefinition>> = consoleList.asStateFlow()

    /**
     * Rebuilt on every access from the external storage root, so each call uses the current
     * directory.
     */
    private val configFile: File
        get() = File(File(Environment.getExternalStorageDirectory(), CONFIG_DIRECTORY), CONFIG_FILE_NAME)

    /**
     * Reads only the cached list and returns null before any refresh. If two names differ only in
     * case, the first in file order wins.
     */
    override suspend fun getConsole(shortName: String): ConsoleDefinition? =
        consoleList.value.firstOrNull { it.shortName.equals(shortName, ignoreCase = true) }

    override suspend fun refresh() {
        consoleList.value = withContext(ioDispatcher) {
            // Any malformed console, including one with an unknown routeType, throws here and
            // discards the whole catalogue, not just that entry.
            try {
                parseConsoles(configFile.readText())
            } catch (error: Exception) {
                Log.w(TAG, "Cannot read $configFile", error)
                emptyList()
            }
        }
    }

    override suspend fun ensureDefaults() {
        withContext(ioDispatcher) {
            val file = configFile
            // An existing file is kept even if it is empty or invalid, so user edits survive.
            if (file.exists()) return@withContext
            try {
                file.parentFile?.mkdirs()
                context.assets.open(DEFAULT_ASSET_NAME).use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            } catch (error: Exception) {
                Log.w(TAG, "Cannot write $file", error)
            }
        }
    }

    /**
     * Returns the path's URI whether or not the file exists yet.
     */
    override fun configFileUri(): Uri = Uri.fromFile(configFile)

    private fun parseConsoles(json: String): List<ConsoleDefinition> {
        // A root without a consoles array throws JSONException, which refresh turns into an empty
        // list.
        val consoles = JSONObject(json).getJSONArray("consoles")
        return (0 until consoles.length()).map { index ->
            val console = consoles.getJSONObject(index)
            // romExtensions may be missing and then becomes empty. Every key read with a get call
            // is required.
            ConsoleDefinition(
                shortName = console.getString("shortName"),
                longName = console.getString("longName"),
                romExtensions = console.optJSONArray("romExtensions").strings(),
                emulators = console.getJSONArray("emulators").objects().map { emulator ->
                    EmulatorDefinition(
                        name = emulator.getString("name"),
                        routeType = EmulatorRouteType.fromJson(emulator.optString("routeType"))
                            ?: throw JSONException("Unknown routeType in ${emulator.getString("name")}"),
                        commands = emulator.getJSONArray("commands").objects().map { command ->
                            EmulatorCommandDefinition(
                                description = command.getString("description"),
                                command = command.getString("command"),
                            )
                        },
                    )
                },
            )
        }
    }

    /**
     * A null receiver, which optJSONArray gives for a missing key, yields an empty list.
     */
    private fun JSONArray?.strings(): List<String> =
        if (this == null) emptyList() else (0 until length()).map { getString(it) }

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
}
