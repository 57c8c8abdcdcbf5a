/*
 * Indexes a temporary folder published through FolderDocumentsProvider for a tab whose filter
 * lists gba and CUE. It then checks the names, disc number, original name and hash of the ROMs it
 * finds.
 */
package com.cysanix.roms

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cysanix.FolderDocumentsProvider
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RomIndexerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun indexesTheRomsOfATabFolder() = runBlocking {
        File(folder.root, "Zelda (USA) (Rev 1).gba").writeText("zelda")
        // The cue file sits in a subfolder and is still found, while notes.txt, whose extension
        // isn't listed, is left out.
        File(folder.root, "discs").mkdir()
        File(folder.root, "discs/Final Fantasy VII (Disc 2) [!] (Hack).cue").writeText("ff7")
        File(folder.root, "notes.txt").writeText("not a rom")
        val tree = FolderDocumentsProvider.install(folder.root)
        val indexer = RomIndexer(ApplicationProvider.getApplicationContext<Application>(), Dispatchers.Unconfined)
        // The filter writes CUE in capitals yet matches the lowercase .cue file.
        val filter = LauncherTabFilter.Platform("mix", listOf("gba", "CUE"), directoryUri = tree.toString())

        indexer.refreshTabs(listOf(LauncherTabConfig("mix", "Mix", filter)))

        val roms = indexer.roms.value.getValue("mix")
        // Final Fantasy VII Hack (Disc 2) comes first. Zelda loses its region and revision tags,
        // while the cue file keeps Hack in its name, moves the disc to the end and drops [!].
        assertEquals(listOf("Final Fantasy VII Hack (Disc 2)", "Zelda"), roms.map { it.displayName })
        assertEquals(2, roms[0].discNumber)
        assertEquals("Final Fantasy VII Hack", roms[0].baseName)
        assertEquals("Zelda (USA) (Rev 1).gba", roms[1].originalName)
        assertNotNull(roms[1].quickHash)
    }
}
