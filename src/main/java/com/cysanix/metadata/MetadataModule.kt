/*
 * Lets code that injects MetadataRepository receive the singleton DefaultMetadataRepository.
 */
package com.cysanix.metadata

import dagger.Binds
import dagger.Module

@Module
abstract class MetadataModule {

    @Binds
    abstract fun bindMetadataRepository(implementation: DefaultMetadataRepository): MetadataRepository
}
