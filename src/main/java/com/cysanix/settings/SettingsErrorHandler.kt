package com.cysanix.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsErrorHandler {
    // Falls back to empty preferences when reading fails with an I/O error.
    suspend operator fun invoke(
        flowCollector: FlowCollector<in Preferences>,
        throwable: Throwable,
    ) {
        if (throwable is IOException) {
            // Collectors get one empty value instead of the exception.
            flowCollector.emit(value = emptyPreferences())
        } else {
            // Other errors are rethrown so they are not hidden as empty settings.
            throw throwable
        }
    }
}
