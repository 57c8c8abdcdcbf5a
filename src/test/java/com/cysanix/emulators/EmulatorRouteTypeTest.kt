package com.cysanix.emulators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmulatorRouteTypeTest {
    @Test
    fun fromJsonIgnoresCaseAndRejectsUnknownValues() {
        assertEquals(EmulatorRouteType.URI, EmulatorRouteType.fromJson("Uri"))
        assertNull(EmulatorRouteType.fromJson("ftp"))
    }
}
