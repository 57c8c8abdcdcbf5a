/*
 * Hilt binding that supplies the singleton DefaultDualDisplayManager wherever DualDisplayManager
 * is injected.
 */
package com.cysanix.dualdisplay

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DualDisplayModule {
    @Binds
    abstract fun bindDualDisplayManager(
        implementation: DefaultDualDisplayManager,
    ): DualDisplayManager
}
