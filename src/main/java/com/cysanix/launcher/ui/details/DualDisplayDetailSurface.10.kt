package com.cysanix.launcher.ui.details

import android.content.Context
import android.util.Log
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.cysanix.launcher.ui.common.LauncherAssetCache
import java.io.File
import kotlinx.coroutines.delay

@Composable
private fun rememberDetailAssets(key: String): DetailAssets {
    val context = LocalContext.current
    // The cache gets the application context, never an Activity context.
    val appContext = remember(context) { context.applicationContext }
    return remember(key, appContext) {
        detailAssetCache.get(appContext, key)
    }
}

// Creates the "android" and "roms" asset folders under every external media dir.
private fun ensureAssetDirectories(context: Context): List<File> {
    val externalDirs = context.externalMediaDirs.orEmpty()
    // externalMediaDirs entries can be null when a volume is unavailable, so those are dropped.
    val preferredDirs = externalDirs.mapNotNull { dir ->
        dir?.let { File(it, "CysaNix/assets") }
    }

    if (preferredDirs.isEmpty()) {
        return emptyList()
    }

    val ensured = mutableListOf<File>()
    preferredDirs.forEach { rootAssetsDir ->
        val androidDir = File(rootAssetsDir, "android")
        if (!androidDir.exists()) {
            androidDir.mkdirs()
        }

        val romDir = File(rootAssetsDir, "roms")
        if (!romDir.exists()) {
            romDir.mkdirs()
        }

        // Both folders are returned even if mkdirs failed, so callers must cope with folders that
        // do not exist.
        ensured += androidDir
        ensured += romDir
    }
    return ensured
}

private fun loadIndexedAssets(baseDirs: List<File>, sanitizedName: String, suffix: String): List<File> {
  if (baseDirs.isEmpty()) return emptyList()

  // sanitizedName and suffix go into the pattern unescaped, so regex characters in them act as
  // syntax. With "zelda" and "bg", zelda_bg_10.PNG matches with index 10 and sorts after
  // zelda_bg_2.png.
  val regex = Regex("^${sanitizedName}_${suffix}_(\\d+)\\.(png|jpg|jpeg)$", RegexOption.IGNORE_CASE)

  Log.d("AssetLoader", "Buscando con: ${sanitizedName}_${suffix}")

  val allFiles = baseDirs.flatMap { dir ->
    Log.d("AssetLoader", "Revisando directorio: ${dir.absolutePath}")
    val files = dir.listFiles { file ->
      val matches = regex.matches(file.name)
      if (matches) {
        Log.d("AssetLoader", "Asset encontrado: ${file.absolutePath}")
      }
      matches
    }
    // listFiles returns null for a missing or unreadable directory, which counts as no files.
    files?.toList().orEmpty()
  }

  // Order by the numeric index in the file name; unparsable names go last.
  return allFiles.sortedWith(
    compareBy { file ->
      regex.matchEntire(file.name)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: Int.MAX_VALUE
    }
  )
}

private fun loadSingleAsset(baseDirs: List<File>, sanitizedName: String, suffix: String): File? {
  if (baseDirs.isEmpty()) return null

  // Regex flexible: cubre .png tanto con .jpg/.jpeg
  val regex = Regex("^${sanitizedName}_$suffix\\.(png|jpg|jpeg)$", RegexOption.IGNORE_CASE)

  Log.d("AssetLoader", "Buscando con: ${sanitizedName}_${suffix}")

  // Directories are searched in order and the first match wins. Within one directory listFiles
  // order is unspecified, so if both .png and .jpg exist either may be returned.
  return baseDirs.firstNotNullOfOrNull { dir ->
    dir.listFiles { file ->
      val match = regex.matches(file.name)
      if (match) {
        Log.d("AssetLoader", "Asset encontrado: ${file.absolutePath}")
      }
      match
    }?.firstOrNull()
  }
}

@Composable
private fun AssetSlideshow(
    files: List<File>,
    contentDescription: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    slideDurationMillis: Long = 6_000L
) {

    // Drops files deleted since the list was built. This is recomputed only when the list changes.
    val availableFiles = remember(files) {
        files.filter { it.exists() }
    }

    if (availableFiles.isEmpty()) {
        Box(modifier = modifier)
        return
    }

    val totalSlides = availableFiles.size

    val currentIndexState =
        remember(availableFiles) {
            mutableIntStateOf(0)
        }

    LaunchedEffect(
        availableFiles,
        slideDurationMillis
    ) {

        // A single slide needs no timer.
        if (totalSlides <= 1) {
            currentIndexState.intValue = 0
            return@LaunchedEffect
        }

        while (true) {
            delay(slideDurationMillis)

            // Wraps around: with 3 slides at 6 s each, the order is 0, 1, 2, 0.
            currentIndexState.intValue =
                (currentIndexState.intValue + 1) % totalSlides
        }
    }

    Crossfade(
        targetState =
            availableFiles.getOrNull(
                currentIndexState.intValue
            ),
        modifier = modifier,
        animationSpec = tween(600),
        label = "AssetSlideshow"
    ) { file ->

        if (file == null) {

            Box(
                modifier = Modifier.fillMaxSize()
            )

        } else {

            val context = LocalContext.current

            val imageRequest =
                remember(file) {

                    ImageRequest.Builder(context)
                        .data(file)
                        .size(Size.ORIGINAL)
                        .memoryCacheKey(
                            "asset-${file.absolutePath.hashCode()}"
                        )
                        .diskCacheKey(
                            "asset-${file.absolutePath.hashCode()}"
                        )
                        .crossfade(true)
                        .build()
                }

            val painter =
                rememberAsyncImagePainter(
                    model = imageRequest
                )

            // Loading and error both draw an empty box until the image decodes.
            when (painter.state) {

                is AsyncImagePainter.State.Success -> {

                    Image(
                        painter = painter,
                        contentDescription =
                            contentDescription,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = contentScale
                    )
                }

                is AsyncImagePainter.State.Loading -> {

                    Box(
                        modifier =
                            Modifier.fillMaxSize()
                    )
                }

                else -> {

                    Box(
                        modifier =
                            Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
