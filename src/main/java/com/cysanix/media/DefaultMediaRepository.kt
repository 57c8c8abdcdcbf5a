/*
 * Supplies the app-wide image loader and builds preview players from the application context, so
 * neither keeps a screen alive.
 */
package com.cysanix.media

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import coil.ImageLoader
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultMediaRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    override val imageLoader: ImageLoader
) : MediaRepository {
    /**
     * Each call builds a new player, which the caller owns and must release.
     */
    override fun createPreviewPlayer(): ExoPlayer = ExoPlayer.Builder(context).build()
}
