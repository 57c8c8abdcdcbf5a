/*
 * Singleton registry that exposes its widget list as a read-only StateFlow. The backing list
 * starts empty, so collectors receive an empty list first, and asStateFlow keeps callers from
 * writing to it.
 */
package com.cysanix.widgets

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class DefaultWidgetRegistry @Inject constructor() : WidgetRegistry {
    private val widgets = MutableStateFlow<List<WidgetDescriptor>>(emptyList())
    override val availableWidgets: Flow<List<WidgetDescriptor>> = widgets.asStateFlow()
}
