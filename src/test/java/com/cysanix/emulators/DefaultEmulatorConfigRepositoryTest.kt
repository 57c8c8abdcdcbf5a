package com.cysanix.emulators

import android.app.Application
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultEmulatorConfigRepositoryTest {
    private val repository =
        DefaultEmulatorConfigRepository(ApplicationProvider.getApplicationContext<Application>(), Dispatchers.Unconfined)
    private val file = File(Environment.getExternalStorageDirectory(), "CysaNix/Emuladores/emuladores.json")

    @Test
    fun seedsTheCatalogueFromTheAssetAndListsItsConsoles() = runBlocking {
        repository.ensureDefaults()
        repository.refresh()
        assertTrue(file.exists())
        val consoles = repository.consoles.value
        assertEquals(listOf("gba", "psx", "psp"), consoles.map { it.shortName })
        assertEquals(EmulatorRouteType.PATH, consoles[2].emulators[0].routeType)
        assertEquals(2, consoles[2].emulators[0].commands.size)
    }

    @Test
    fun keepsAnEditedCatalogue() = runBlocking {
        file.parentFile!!.mkdirs()
        file.writeText(
            """{"consoles":[{"shortName":"nes","longName":"NES","romExtensions":["nes"],"emulators":[
              {"name":"Nestopia","routeType":"URI","commands":[{"description":"Abrir","command":"am start -n n/.A"}]}]}]}"""
        )
        repository.ensureDefaults()
        repository.refresh()
        assertEquals(listOf("nes"), repository.consoles.value.map { it.shortName })
        assertEquals(EmulatorRouteType.URI, repository.consoles.value[0].emulators[0].routeType)
    }
}
