/*
 * Applies each timeline snapshot from babyTimelineFlow to BabyAlbumDetailFragment. It either shows
 * the empty layout, or copies the month, day and per-day data into monthPhotos, dayPhotos and
 * expandedSections and shows the content. Every path ends with refreshView.finishRefresh().
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import android.view.View
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.databinding.FragmentBabyAlbumDetailBinding
import kotlinx.coroutines.flow.FlowCollector

internal class PhotosCollector(
    private val fragment: BabyAlbumDetailFragment,
) : FlowCollector<Photos?> {

    override suspend fun emit(value: Photos?) {
        // A null snapshot shows llEmpty and hides llContent without calling showEmpty, and it
        // leaves the fragment's lists as they were.
        if (value == null) {
            (fragment.binding as FragmentBabyAlbumDetailBinding).llEmpty.visibility = View.VISIBLE
            (fragment.binding as FragmentBabyAlbumDetailBinding).llContent.visibility = View.GONE
            (fragment.binding as FragmentBabyAlbumDetailBinding).refreshView.finishRefresh()
            return
        }

        val months = value.months
        val days = value.days
        // Months and days must both be non-empty. For example, 3 months with 0 days counts as
        // empty, and the old lists are kept.
        if (months.isNullOrEmpty() || days.isNullOrEmpty()) {
            fragment.showEmpty()
            (fragment.binding as FragmentBabyAlbumDetailBinding).llEmpty.visibility = View.VISIBLE
            (fragment.binding as FragmentBabyAlbumDetailBinding).llContent.visibility = View.GONE
            (fragment.binding as FragmentBabyAlbumDetailBinding).refreshView.finishRefresh()
            return
        }

        // Each list is cleared before it is refilled, so the fragment holds only the latest
        // snapshot and never an accumulation of earlier ones.
        value.months?.let {
            fragment.monthPhotos.clear()
            fragment.monthPhotos.addAll(it)
        }
        value.days?.let {
            fragment.dayPhotos.clear()
            fragment.dayPhotos.addAll(it)
        }
        // A null dayPictures leaves expandedSections untouched instead of clearing it.
        value.dayPictures?.let {
            fragment.expandedSections.clear()
            fragment.expandedSections.putAll(it)
        }

        // switchViewMode is re-applied with the current mode so the new lists are shown;
        // refreshView.finishRefresh() runs on every path.
        if (fragment.monthPhotos.isNotEmpty() && fragment.dayPhotos.isNotEmpty()) {
            (fragment.binding as FragmentBabyAlbumDetailBinding).llEmpty.visibility = View.GONE
            (fragment.binding as FragmentBabyAlbumDetailBinding).llContent.visibility = View.VISIBLE
            fragment.switchViewMode(fragment.viewMode)
            (fragment.binding as FragmentBabyAlbumDetailBinding).refreshView.finishRefresh()
        } else {
            (fragment.binding as FragmentBabyAlbumDetailBinding).refreshView.finishRefresh()
        }
    }
}
