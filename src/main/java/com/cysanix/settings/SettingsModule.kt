/*
 * Dagger module that binds PreferencesSettingsRepository as the SettingsRepository implementation
 * for injection.
 */
package com.cysanix.settings

import dagger.Binds
import dagger.Module

@Module
abstract class SettingsModule {
    @Binds
    abstract fun bindSettingsRepository(
        implementation: PreferencesSettingsRepository,
    ): SettingsRepository
}
