/*
 * Registers the app-listing bindings in the singleton component. InstalledAppsRepository resolves
 * to one shared DefaultInstalledAppsRepository, and any unqualified CoroutineDispatcher request
 * receives Dispatchers.IO.
 */
package com.cysanix.apps

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
abstract class AppsModule {
    /**
     * Singleton scope means every injection point observes the same app list flow.
     */
    @Binds
    @Singleton
    abstract fun bindInstalledAppsRepository(
        implementation: DefaultInstalledAppsRepository,
    ): InstalledAppsRepository

    companion object {
        /**
         * The unqualified dispatcher that the repositories and RomIndexer run their I/O on.
         */
        @Provides
        fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
