/*
 * Read-only source of the widget descriptors that can be offered, published as a flow.
 */
package com.cysanix.widgets

import kotlinx.coroutines.flow.Flow

interface WidgetRegistry {
    val availableWidgets: Flow<List<WidgetDescriptor>>
}
