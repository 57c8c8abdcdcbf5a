/*
 * Walks the folder trees set on platform launcher tabs and turns each matching file into a
 * RomItem. Each item gets a cleaned title, an optional disc number and a SHA-1 of the file's
 * opening bytes. refreshTabs runs the scan on ioDispatcher. It keeps only Platform tabs that have
 * a non-blank directory URI and indexes each one through indexTab. indexTab checks the tree,
 * collectRoms recurses through it, and buildRomItem combines parseTitle with computeQuickHash. The
 * sorted results replace the whole map published by roms, keyed by tab id.
 */
package com.cysanix.roms

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class RomIndexer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Tabs skipped by refreshTabs get no key, so readers see a missing entry rather than an empty
     * list.
     */
    private val romsByTab = MutableStateFlow<Map<String, List<RomItem>>>(emptyMap())
    val roms: StateFlow<Map<String, List<RomItem>>> = romsByTab.asStateFlow()

    suspend fun refreshTabs(tabConfigs: List<LauncherTabConfig>) {
        // If two configs share an id, associate keeps the later one. Sorting happens here, so
        // direct callers of indexTab get items in traversal order.
        val result = withContext(ioDispatcher) {
            tabConfigs
                .filter { it.filter is LauncherTabFilter.Platform && !it.filter.directoryUri.isNullOrBlank() }
                .associate { config ->
                    val roms = indexTab(config.id, config.filter as LauncherTabFilter.Platform)
                    config.id to roms.sortedBy { it.displayName.lowercase(Locale.getDefault()) }
                }
        }
        // The map is assigned only after every tab finishes, so collectors never see a partial
        // scan. If indexing throws, the previous value stays.
        romsByTab.value = result
    }

    suspend fun indexTab(
        tabId: String,
        filter: LauncherTabFilter.Platform
    ): List<RomItem> {
        // Each failed check returns an empty list instead of throwing. The method does not switch
        // dispatchers itself.
        val directoryUri = filter.directoryUri?.takeIf { it.isNotBlank() } ?: return emptyList()
        val uri = runCatching { Uri.parse(directoryUri) }.getOrNull() ?: return emptyList()
        val directory = DocumentFile.fromTreeUri(context, uri) ?: return emptyList()
        if (!directory.isDirectory || !directory.canRead()) return emptyList()

        // Entries are matched as plain suffixes, so whether a dot is included depends on the
        // configured values.
        val extensions = filter.extensions.map { it.lowercase(Locale.getDefault()) }.toSet()
        val items = mutableListOf<RomItem>()
        collectRoms(
            tabId = tabId,
            platformId = filter.platformId,
            directoryUri = uri,
            filter = filter,
            directory = directory,
            allowedExtensions = extensions,
            destination = items
        )
        return items
    }

    private fun collectRoms(
        tabId: String,
        platformId: String,
        directoryUri: Uri,
        filter: LauncherTabFilter.Platform,
        directory: DocumentFile,
        allowedExtensions: Set<String>,
        destination: MutableList<RomItem>
    ) {
        // The search is depth-first and goes as deep as the folders nest. Entries that are neither
        // file nor directory are ignored.
        directory.listFiles().forEach { file ->
            when {
                file.isDirectory -> collectRoms(
                    tabId = tabId,
                    platformId = platformId,
                    directoryUri = directoryUri,
                    filter = filter,
                    directory = file,
                    allowedExtensions = allowedExtensions,
                    destination = destination
                )
                file.isFile -> {
                    val name = file.name ?: return@forEach
                    if (shouldIncludeFile(name, allowedExtensions)) {
                        buildRomItem(
                            tabId = tabId,
                            platformId = platformId,
                            directoryUri = directoryUri,
                            filter = filter,
                            file = file
                        )?.let(destination::add)
                    }
                }
            }
        }
    }

    private fun shouldIncludeFile(name: String, allowedExtensions: Set<String>): Boolean {
        // An empty extension set accepts every file.
        if (allowedExtensions.isEmpty()) return true
        val lower = name.lowercase(Locale.getDefault())
        return allowedExtensions.any { ext -> lower.endsWith(ext) }
    }

    private fun buildRomItem(
        tabId: String,
        platformId: String,
        directoryUri: Uri,
        filter: LauncherTabFilter.Platform,
        file: DocumentFile
    ): RomItem? {
        // The hash may be null. The item is still created.
        val name = file.name ?: return null
        val parsed = parseTitle(name)
        val hash = computeQuickHash(file.uri)
        return RomItem(
            file.uri.toString(),
            tabId,
            platformId,
            parsed.displayName,
            parsed.baseName,
            name,
            file.uri,
            directoryUri,
            file.length(),
            file.lastModified(),
            hash,
            filter.emulatorName,
            filter.commandLabel,
            filter.command,
            filter.routeType,
            parsed.discNumber
        )
    }

    /**
     * Example: "Final_Fantasy_VII-(USA)_(Disc_2).bin" normalizes to "Final Fantasy VII  (USA)
     * (Disc 2)". The disc number is 2, "(USA)" is dropped as a tag, the base name is "Final
     * Fantasy VII" and the display name is "Final Fantasy VII (Disc 2)".
     */
    private fun parseTitle(fileName: String): ParsedTitle {
        val dotIndex = fileName.lastIndexOf('.')
        // Requiring dotIndex > 0 keeps a name like ".bin" whole instead of leaving it empty.
        val withoutExtension = if (dotIndex > 0) fileName.substring(0, dotIndex) else fileName
        val normalized = withoutExtension.replace('_', ' ').replace('-', ' ').trim()

        var disc: Int? = null
        val discMatch = DISC_REGEX.find(normalized)
        val withoutDisc = if (discMatch != null) {
            disc = discMatch.groupValues.getOrNull(1)?.toIntOrNull()
            // Only the first match supplies the number, but replace removes every copy of that
            // exact text.
            normalized.replace(discMatch.value, "").trim()
        } else {
            normalized
        }

        val base = removeTags(withoutDisc)
            .replace(Regex("\\s+"), " ")
            .trim()

        val displayName = if (disc != null) {
            "$base (Disc $disc)"
        } else {
            base
        }

        return ParsedTitle(
            displayName = displayName.takeIf { it.isNotBlank() } ?: fileName,
            baseName = base.takeIf { it.isNotBlank() } ?: fileName,
            discNumber = disc
        )
    }

    /**
     * A kept tag loses its brackets and is padded with spaces, which parseTitle later collapses.
     * "Game (Hack) [!]" becomes "Game Hack". An opening bracket with no closing match is copied
     * as-is.
     */
    private fun removeTags(value: String): String {
        if (value.isEmpty()) return value
        val builder = StringBuilder()
        var index = 0
        while (index < value.length) {
            val char = value[index]
            if (char == '(' || char == '[') {
                // Nesting is not tracked: the first matching closing character ends the tag.
                val endIndex = findClosing(value, index, if (char == '(') ')' else ']')
                if (endIndex > index) {
                    val tagContent = value.substring(index + 1, endIndex)
                    if (!shouldRemoveTag(tagContent)) {
                        builder.append(' ').append(tagContent).append(' ')
                    }
                    index = endIndex + 1
                    continue
                }
            }
            builder.append(char)
            index++
        }
        return builder.toString()
    }

    private fun findClosing(text: String, start: Int, closing: Char): Int {
        for (i in start + 1 until text.length) {
            if (text[i] == closing) {
                return i
            }
        }
        return -1
    }

    private fun shouldRemoveTag(tag: String): Boolean {
        val clean = tag.trim()
        if (clean.isEmpty()) return true
        // The content is wrapped in parentheses because DISC_REGEX requires them, so a "[Disc 1]"
        // tag is also removed.
        if (DISC_REGEX.matches("($clean)")) return true
        // This strips brackets left inside the tag content by nested tags.
        val sanitized = clean.replace(BRACKET_REGEX, "").trim()
        // "USA, Europe", "Rev 1", "v1.1", "b1" or "!" count as removable. Because matching ignores
        // case, a single letter such as "T" also counts.
        return COMMON_TAG_REGEX.containsMatchIn(sanitized)
    }

    /**
     * Returns null if the stream cannot be opened or reading fails. A failure is logged.
     */
    private fun computeQuickHash(uri: Uri): String? {
        return runCatching {
            context.contentResolver.openInputStream(uri)?.use { input ->
                digestStream(input)
            }
        }.onFailure { error ->
            Log.e("RomIndexer", "Unable to hash file $uri", error)
        }.getOrNull()
    }

    // Hashes only the leading bytes of the file to keep indexing fast.
    private fun digestStream(input: InputStream): String {
        val digest = MessageDigest.getInstance("SHA-1")
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var totalRead = 0L
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            // A zero-length read adds nothing and is not counted.
            if (read > 0) {
                digest.update(buffer, 0, read)
                totalRead += read
            }
            // The check runs after each read, so a read that crosses the limit is hashed in full.
            // Files whose first 512 KiB match get the same hash.
            if (totalRead >= HASH_SAMPLE_BYTES) {
                break
            }
        }
        // The output is 40 lowercase hex characters. Locale.US keeps the digits ASCII.
        return digest.digest().joinToString(separator = "") { byte ->
            "%02x".format(Locale.US, byte)
        }
    }

    private data class ParsedTitle(
        val displayName: String,
        val baseName: String,
        val discNumber: Int?
    )

    private companion object {
        /**
         * This is 524,288 bytes.
         */
        const val HASH_SAMPLE_BYTES: Long = 512L * 1024

        // "(Disc 2)", "(Disk 1 of 3)", "(CD2)": group 1 is the disc number.
        val DISC_REGEX = Regex("\\((?:Disc|Disk|CD)\\s*(\\d+)(?:\\s*of\\s*\\d+)?\\)", RegexOption.IGNORE_CASE)

        val BRACKET_REGEX = Regex("[\\[\\]()]")

        // Dump tags: regions, languages, revisions, versions, dump flags such as [!] or [b1].
        val COMMON_TAG_REGEX = Regex(
            "^(?:(?:USA|Europe|Japan|World|Asia|Korea|Brazil|Spain|France|Germany|Italy|En|Es|Fr|De|It|Ja|Pt)(?:\\s*,\\s*|$))+|" +
                "^(?:Rev\\s*[\\w.]+|v\\d+(?:\\.\\d+)*|Beta\\s*\\d*|Proto|Demo|Unl|!|[abhfopt]\\d*)$",
            RegexOption.IGNORE_CASE
        )
    }
}
