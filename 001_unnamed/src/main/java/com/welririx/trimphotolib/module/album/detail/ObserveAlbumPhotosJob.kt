package com.welririx.trimphotolib.module.album.detail

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

private suspend fun NormalAlbumDetailDateFragment.observeAlbumPhotos() {
    // CREATED keeps the lists current while stopped, and every branch ends the refresh.
    viewModel.albumDetailData.photosFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
        // A null result shows the empty layout without calling showEmpty.
        if (it == null) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.llContent.visibility = View.GONE
            binding.refreshView.finishRefresh()
        } else {
            val years = it.years
            val months = it.months
            val days = it.days
            // If any level is missing or empty, the album shows as empty and the previous lists
            // are kept.
            if (years.isNullOrEmpty() || months.isNullOrEmpty() || days.isNullOrEmpty()) {
                showEmpty()
                binding.llEmpty.visibility = View.VISIBLE
                binding.llContent.visibility = View.GONE
                binding.refreshView.finishRefresh()
                return@collect
            }
            // These null checks always pass after the check above, and each list is replaced
            // rather than merged.
            val yearItems = it.years
            if (yearItems != null) {
                sectionItems.clear()
                sectionItems.addAll(yearItems)
            }
            val dayItems = it.months
            if (dayItems != null) {
                this@NormalAlbumDetailDateFragment.dayItems.clear()
                this@NormalAlbumDetailDateFragment.dayItems.addAll(dayItems)
            }
            val monthItems = it.days
            if (monthItems != null) {
                this@NormalAlbumDetailDateFragment.monthItems.clear()
                this@NormalAlbumDetailDateFragment.monthItems.addAll(monthItems)
            }
            val dayPhotos = it.dayPictures
            if (dayPhotos != null) {
                sectionMap.clear()
                sectionMap.putAll(dayPhotos)
            }
            if (sectionItems.isEmpty() || this@NormalAlbumDetailDateFragment.dayItems.isEmpty() || this@NormalAlbumDetailDateFragment.monthItems.isEmpty()) {
                binding.refreshView.finishRefresh()
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.llContent.visibility = View.VISIBLE
                // Re-applies the current mode so the view renders the replaced lists.
                setDisplayMode(displayMode)
                binding.refreshView.finishRefresh()
            }
        }
    }
}
