/*
 * Rebuilds the date album page from each timelineFlow emission: it either shows the empty view or
 * copies years, months, days and per-day photos into the fragment's collections and shows the
 * content. Collection continues while the fragment is stopped, and every path ends with
 * finishRefresh.
 */
package com.welririx.trimphotolib.module.album.detail

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import unnamed.NormalAlbumDetailDateFragment

private suspend fun NormalAlbumDetailDateFragment.observeAlbumPhotos() {
    viewModel.albumDetailData.timelineFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
        // A null timeline shows the empty view without calling showEmpty.
        if (it == null) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.llContent.visibility = View.GONE
            binding.refreshView.finishRefresh()
        } else {
            val years = it.years
            val months = it.months
            val days = it.days
            // All three lists must be non-null and non-empty; for example, filled years and days
            // with empty months still shows the empty view, and return@collect skips only this
            // emission.
            if (years.isNullOrEmpty() || months.isNullOrEmpty() || days.isNullOrEmpty()) {
                showEmpty()
                binding.llEmpty.visibility = View.VISIBLE
                binding.llContent.visibility = View.GONE
                binding.refreshView.finishRefresh()
                return@collect
            }
            // The fragment's collections are cleared before refilling, so each emission replaces
            // the previous timeline rather than appending to it.
            val yearItems = it.years
            if (yearItems != null) {
                sectionItems.clear()
                sectionItems.addAll(yearItems)
            }
            // The fragment's dayItems is filled from the timeline's months list.
            val dayItems = it.months
            if (dayItems != null) {
                this@observeAlbumPhotos.dayItems.clear()
                this@observeAlbumPhotos.dayItems.addAll(dayItems)
            }
            // The fragment's monthItems is filled from the timeline's days list.
            val monthItems = it.days
            if (monthItems != null) {
                this@observeAlbumPhotos.monthItems.clear()
                this@observeAlbumPhotos.monthItems.addAll(monthItems)
            }
            val dayPhotos = it.dayPictures
            if (dayPhotos != null) {
                sectionMap.clear()
                // Each day's photo list is copied into a new ArrayList, so changes to sectionMap's
                // lists leave the emitted lists untouched.
                sectionMap.putAll(dayPhotos.mapValues { ArrayList(it.value) })
            }
            // Content is shown only when all three collections hold items; otherwise visibility
            // stays as it was.
            if (sectionItems.isEmpty() || this@observeAlbumPhotos.dayItems.isEmpty() || this@observeAlbumPhotos.monthItems.isEmpty()) {
                binding.refreshView.finishRefresh()
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.llContent.visibility = View.VISIBLE
                // setDisplayMode is called after the collections are filled, so the current mode
                // is applied to the new data.
                setDisplayMode(displayMode)
                binding.refreshView.finishRefresh()
            }
        }
    }
}

/** The date album page's observeAlbumPhotos job, as DateAlbumDetailFragment starts it. */
internal class ObserveAlbumPhotosJob(private val fragment: NormalAlbumDetailDateFragment) {
    suspend fun doWork() = fragment.observeAlbumPhotos()
}
