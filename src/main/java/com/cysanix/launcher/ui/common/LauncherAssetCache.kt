/*
 * Memoizes loaded assets per key in a bounded LRU map.
 */
package com.cysanix.launcher.ui.common

import android.content.Context
import android.util.LruCache

/**
 * Keeps up to [maxEntries] loaded values by key, dropping the least recently used first. A value
 * without content is returned but not kept, so the next call loads it again. The loader gets the
 * context, the key and the [empty] value.
 */
class LauncherAssetCache<T : Any>(
    maxEntries: Int,
    private val hasContent: (T) -> Boolean,
    private val empty: () -> T,
    private val loader: (Context, String, T) -> T
) {
    /**
     * maxEntries must be positive, because LruCache rejects zero or less.
     */
    private val entries = LruCache<String, T>(maxEntries)

    /**
     * A hit skips the loader, while a miss runs the loader on the caller's thread. With maxEntries
     * 2, keeping a third key evicts the least recently read one.
     */
    fun get(context: Context, key: String): T =
        entries.get(key) ?: loader(context, key, empty()).also {
            if (hasContent(it)) entries.put(key, it)
        }
}
