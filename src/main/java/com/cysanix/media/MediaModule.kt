/*
 * Provides one shared ImageLoader per component, built by buildImageLoader from the application
 * context; DefaultMediaRepository receives it through its constructor.
 */
package com.cysanix.media

import android.content.Context
import coil.ImageLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object MediaModule {

    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader =
        buildImageLoader(context)
}
