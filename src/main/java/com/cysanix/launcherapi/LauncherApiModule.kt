/*
 * Dagger module that binds the LauncherIntentProvider interface to its default implementation.
 */
package com.cysanix.launcherapi

import dagger.Binds
import dagger.Module

@Module
abstract class LauncherApiModule {
    /**
     * Requests for LauncherIntentProvider resolve to the singleton DefaultLauncherIntentProvider.
     */
    @Binds
    abstract fun bindLauncherIntentProvider(
        implementation: DefaultLauncherIntentProvider,
    ): LauncherIntentProvider
}
