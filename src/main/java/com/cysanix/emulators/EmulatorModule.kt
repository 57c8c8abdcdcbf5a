package com.cysanix.emulators

import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class EmulatorModule {
    /**
     * Scoped as singleton, so all callers share one DefaultEmulatorConfigRepository instance.
     */
    @Binds
    @Singleton
    abstract fun bindEmulatorConfigRepository(
        implementation: DefaultEmulatorConfigRepository
    ): EmulatorConfigRepository
}
