/*
 * Turns a flow of stored preferences into a flow of launcher settings, converting each upstream
 * emission with toLauncherSettings when it arrives.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LauncherSettingsFlow(
    private val upstream: Flow<Preferences>,
) : Flow<LauncherSettings> {
    override suspend fun collect(flowCollector: FlowCollector<LauncherSettings>) {
        upstream.collect { preferences ->
            flowCollector.emit(value = preferences.toLauncherSettings())
        }
    }
}
