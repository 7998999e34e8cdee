/*
 * Applies backup-state changes for pictures in the current album. When a filter is active, it
 * refreshes the backup states on the lifecycle scope. Otherwise, it redraws only the affected grid
 * rows with a payload and then updates the fast scroller.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.databinding.ActivitySelectLocalPhotoBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.PictureFilter
import unnamed.SelectViewModel

internal class MediaUpdateCollector<T>(private val activity: SelectLocalPhotoActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val change = value as SelectViewModel.BackupStateChange
        // Changes for another album, a dead activity or an empty index list are dropped.
        if (change.albumPath != activity.currentAlbumPath || !activity.isActivityAlive() || change.indices.isEmpty()) {
            return
        }

        if (activity.filter != PictureFilter.ALL) {
            activity.lifecycleScope.launch {
                activity.refreshBackupStates()
            }
            return
        }

        if (activity.rows == null) {
            return
        }

        val adapter = activity.adapter
        // Indices that are not found in the adapter's picture index list are skipped.
        change.indices.forEach { pictureIndex ->
            val rowIndex = adapter.pictureIndex
                ?.indexOf(pictureIndex)
                ?.takeIf { it != RecyclerView.NO_POSITION }
                ?: return@forEach
            adapter.notifyItemChanged(rowIndex, "payload_media_content")
        }
        (activity.binding as ActivitySelectLocalPhotoBinding).fastScroller.update()
    }
}
