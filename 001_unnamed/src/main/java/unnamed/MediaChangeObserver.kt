/*
 * Reacts to MediaStore change notifications other than deletions. It bumps the source's change
 * counter, arms a 2-second debounce once collection-level changes appear, and forwards item URIs
 * to the sink. It also tracks recent URIs and may request one backup scan before it dispatches the
 * change.
 */
package unnamed

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class MediaChangeObserver(val source: MediaStoreSource, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uris: Collection<Uri>, flags: Int) {
        super.onChange(selfChange, uris, flags)

        // Any notification carrying the delete flag is dropped before the counter or the tracker
        // is touched.
        if ((flags and ContentResolver.NOTIFY_DELETE) != 0) {
            return
        }

        source.changeCount++
        val t = source.changeCount
        val debouncer = source.changeDebouncer()
        var rootChanged = false
        var mixed = false
        // 末段为纯数字的 URI 视为单条媒体变更，其余视为集合级变更。
        val subtree = buildList {
            uris.forEach { uri ->
                val lastSegment = uri.lastPathSegment
                if (lastSegment == null || !lastSegment.all { it.isDigit() }) {
                    mixed = true
                } else {
                    rootChanged = true
                    add(uri)
                }
            }
        }

        if (mixed) {
            debouncer.hasNonItemChange = true
        }

        // Once any non-item change has been seen, each later notification with URIs removes the
        // pending task and posts a new one, so the task runs 2 seconds after the last such call.
        if (debouncer.hasNonItemChange && (mixed || rootChanged)) {
            debouncer.pendingTask?.let { debouncer.handler.removeCallbacks(it) }
            val task = DebouncedChangeTask(debouncer)
            debouncer.pendingTask = task
            debouncer.handler.postDelayed(task, 2000L)
        }

        val uriStrings = subtree.map { it.toString() }
        source.uriChangeSink.onUrisChanged(uriStrings)

        val tracker = source.changeTracker
        val now = tracker.clock().toLong()
        val recentUris = tracker.recentUris
        // Entries judged stale against now are pruned before this batch is stamped; two or more
        // remaining URIs set multipleChanges.
        recentUris.entries.removeAll(StaleUriEntryPredicate(now))
        for (str in uriStrings) {
            if (!str.isBlank()) {
                recentUris[str] = now
            }
        }
        if (recentUris.size >= 2) {
            tracker.multipleChanges = true
        }
        tracker.lastChangeTime = now

        val scanConfig = source.scanConfig
        // The flag limits this to one scan request until the source clears it.
        if (scanConfig.isBackupActive() && !source.pendingChangesReported) {
            source.pendingChangesReported = true
            if (!App2.isScanRunning()) {
                App2.requestScan("observer_changes_pending")
            }
        }

        // Passes the counter value captured at entry, not a value re-read at dispatch time.
        source.dispatchChange(source.changeCallback, "media_change", t, flags)
    }
}
