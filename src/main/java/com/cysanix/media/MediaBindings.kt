/*
 * Lets code that injects MediaRepository receive the singleton DefaultMediaRepository.
 */
package com.cysanix.media

import dagger.Binds
import dagger.Module

@Module
abstract class MediaBindings {

    @Binds
    abstract fun bindMediaRepository(implementation: DefaultMediaRepository): MediaRepository
}
