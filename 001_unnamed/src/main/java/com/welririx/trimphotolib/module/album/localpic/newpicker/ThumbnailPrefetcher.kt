package com.welririx.trimphotolib.module.album.localpic.newpicker

/**
 * Keeps the thumbnails of the rows around the visible ones loading: each update starts the
 * requests that are new and cancels those that left the window.
 */
class ThumbnailPrefetcher(
    val onStart: (String, Int) -> Unit,
    val onCancel: (String, Int) -> Unit,
) {
    data class Request(val path: String, val size: Int)

    /** The running requests by key, in the order they were started. */
    val activeRequests = LinkedHashMap<String, Request>()

    fun update(targetKeys: Set<String>, requests: Map<String, Request>) {
        val iterator = activeRequests.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!targetKeys.contains(entry.key)) {
                onCancel(entry.value.path, entry.value.size)
                iterator.remove()
            }
        }
        for (key in targetKeys) {
            if (activeRequests.containsKey(key)) continue
            val request = requests[key] ?: continue
            activeRequests[key] = request
            onStart(request.path, request.size)
        }
    }

    /** The scroll listener's name for [update]. */
    fun submit(targetKeys: Set<String>, requests: Map<String, Request>) = update(targetKeys, requests)

    companion object {
        /** Pictures of the rows from [from] down to [to], nearest first. */
        fun collectBackward(
            rows: LocalPhotoPickerRows, from: Int, to: Int, size: Int,
            keys: MutableSet<String>, requests: MutableMap<String, Request>,
        ) {
            var row = from
            while (row >= maxOf(to, 0)) {
                collect(rows, row, size, keys, requests)
                row--
            }
        }

        /** Pictures of the rows from [from] up to [to], nearest first. */
        fun collectForward(
            rows: LocalPhotoPickerRows, from: Int, to: Int, size: Int,
            keys: MutableSet<String>, requests: MutableMap<String, Request>,
        ) {
            var row = from
            while (row <= minOf(to, rows.rowCount() - 1)) {
                collect(rows, row, size, keys, requests)
                row++
            }
        }

        private fun collect(
            rows: LocalPhotoPickerRows, row: Int, size: Int,
            keys: MutableSet<String>, requests: MutableMap<String, Request>,
        ) {
            val pictureIndex = rows.pictureIndexAt(row)
            if (pictureIndex == -1) return
            val picture = rows.pictures[pictureIndex]
            val key = SelectLocalPhotoActivity.thumbnailKey(pictureIndex, picture)
            keys.add(key)
            requests[key] = Request(picture.filePath, size)
        }
    }
}
