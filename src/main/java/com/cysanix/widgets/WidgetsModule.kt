/*
 * Dagger module that binds DefaultWidgetRegistry as the WidgetRegistry implementation.
 */
package com.cysanix.widgets

import dagger.Binds
import dagger.Module

@Module
abstract class WidgetsModule {
    @Binds
    abstract fun bindWidgetRegistry(
        implementation: DefaultWidgetRegistry,
    ): WidgetRegistry
}
