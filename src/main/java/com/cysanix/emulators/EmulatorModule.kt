/*
 * Hilt module that makes injection of the repository interface resolve to
 * DefaultEmulatorConfigRepository.
 */
package com.cysanix.emulators

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class EmulatorModule {
    @Binds
    @Singleton
    abstract fun bindEmulatorConfigRepository(
        implementation: DefaultEmulatorConfigRepository
    ): EmulatorConfigRepository
}
