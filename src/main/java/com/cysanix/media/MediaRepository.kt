/*
 * Defines the media contract and the image loader setup, whose decoders add animated image support
 * and still frames taken from video files.
 */
package com.cysanix.media

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import coil.ImageLoader
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder

interface MediaRepository {
    val imageLoader: ImageLoader
    fun createPreviewPlayer(): ExoPlayer
}

fun buildImageLoader(context: Context): ImageLoader =
    ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on Android's ImageDecoder, which exists only from API 28.
            add(ImageDecoderDecoder.Factory())
            add(VideoFrameDecoder.Factory())
        }
        .build()
