/*
 * Tracks running picture prefetches, keyed by picture and size, and keeps at most six of them.
 * Callers use the add helpers to collect wanted pictures by row into a key set and an ordered
 * entry map, then pass both to commit. commit cancels prefetches that are no longer wanted, starts
 * new ones through preload, and evicts in insertion order until six remain. Because insertion
 * order decides what is dropped first, the order in which ranges are added sets their priority.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

internal class PrefetchCache(
    private val preload: (PictureInfo, Int) -> Unit,
    private val cancel: (PictureInfo, Int) -> Unit
) {
    data class PrefetchEntry(
        val picture: PictureInfo,
        val sizePx: Int
    )

    /**
     * Running prefetches in insertion order, so iterating from the head finds the oldest entries
     * to evict.
     */
    private val prefetched = LinkedHashMap<String, PrefetchEntry>()

    // Keeps at most six wanted entries, cancels prefetches no longer wanted and starts the new ones.
    fun commit(keys: LinkedHashSet<String>, counts: LinkedHashMap<String, PrefetchEntry>) {
        /**
         * Drops the earliest-added wanted entries first: with eight collected, the first two are
         * removed from both collections and never started.
         */
        while (counts.size > 6) {
            val firstKey = counts.entries.firstOrNull()?.key ?: break
            counts.remove(firstKey)
            keys.remove(firstKey)
        }

        val iterator = prefetched.entries.iterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            if (current.key !in keys) {
                cancel(current.value.picture, current.value.sizePx)
                iterator.remove()
            }
        }
        /**
         * Only keys not already running are preloaded, so repeating a commit with the same set
         * starts nothing.
         */
        counts.forEach { (key, value) ->
            if (key !in prefetched) {
                prefetched[key] = value
                preload(value.picture, value.sizePx)
            }
        }
        val evictFar = prefetched.entries.iterator()
        /**
         * If the running entries plus the new ones still exceed six, the oldest wanted entries are
         * cancelled first. The next loop then removes any entries still above six, whatever their
         * key.
         */
        while (prefetched.size > 6 && evictFar.hasNext()) {
            val current = evictFar.next()
            if (current.key !in keys) continue
            cancel(current.value.picture, current.value.sizePx)
            evictFar.remove()
        }
        val evictOverflow = prefetched.entries.iterator()
        while (prefetched.size > 6 && evictOverflow.hasNext()) {
            val current = evictOverflow.next()
            cancel(current.value.picture, current.value.sizePx)
            evictOverflow.remove()
        }
    }

    companion object {
        @JvmStatic
        fun addRangeDescending(
            index: PictureIndex,
            from: Int,
            to: Int,
            sizePx: Int,
            desired: LinkedHashSet<String>,
            entries: LinkedHashMap<String, PrefetchEntry>
        ) {
            // An inverted range adds nothing. Rows are added from high to low, so the higher rows
            // enter the map first and are the first trimmed by commit.
            if (from < to) return
            for (row in from downTo to) {
                addPicture(index, row, sizePx, desired, entries)
            }
        }

        @JvmStatic
        fun addRangeAscending(
            index: PictureIndex,
            from: Int,
            to: Int,
            sizePx: Int,
            desired: LinkedHashSet<String>,
            entries: LinkedHashMap<String, PrefetchEntry>
        ) {
            if (from > to) return
            for (row in from..to) {
                addPicture(index, row, sizePx, desired, entries)
            }
        }

        @JvmStatic
        fun addPicture(
            index: PictureIndex,
            row: Int,
            sizePx: Int,
            desired: LinkedHashSet<String>,
            entries: LinkedHashMap<String, PrefetchEntry>
        ) {
            // Header rows and rows outside the index give no Media item from itemAt and are
            // skipped.
            val picture = (index.itemAt(row) as? GalleryItem.Media)?.picture ?: return
            // A blank id falls back to the file path. The size is part of the key, so one picture
            // requested at 200 and 400 px makes two entries, such as "42#200" and "42#400".
            val cacheKey = "${if (picture.pictureId.isBlank()) picture.filePath else picture.pictureId}#$sizePx"
            // A key already in desired keeps its first entry and its original position.
            if (desired.add(cacheKey)) entries[cacheKey] = PrefetchEntry(picture, sizePx)
        }
    }
}
