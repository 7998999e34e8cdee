/*
 * Copies a loaded Photos result into the activity's month, day and per-day lists. It then shows
 * the gallery in Day grouping, or the empty state, and it ends the pull-to-refresh on every
 * emission.
 */
package com.welririx.trimphotolib.module.map

import android.util.Log

import com.welririx.trimphotolib.bean.Photos

import kotlinx.coroutines.flow.FlowCollector

import unnamed.PhotoGroupMode

class PhotosLoadCollector(private val activity: PhotoMapListActivity) : FlowCollector<Photos?> {
    override suspend fun emit(value: Photos?) {
        value?.let {
            // A null part keeps the old contents, so a partial result replaces only the lists it
            // carries.
            if (it.months != null) {
                activity.monthGroups.clear()
                activity.monthGroups.addAll(it.months!!)
            }
            if (it.days != null) {
                activity.dayGroups.clear()
                activity.dayGroups.addAll(it.days!!)
            }
            if (it.dayPictures != null) {
                activity.dayPictures.clear()
                activity.dayPictures.putAll(it.dayPictures!!)
            }
            Log.i(
                "selectFromPic",
                "monthGroup:${activity.monthGroups.size}, dayGroup:${activity.dayGroups.size}"
            )

            // Content needs both month and day lists to be non-empty. A null value skips all of
            // this and only finishes the refresh.
            if (activity.monthGroups.isNotEmpty() && activity.dayGroups.isNotEmpty()) {
                activity.showContent()
                activity.setGroupMode(PhotoGroupMode.Day)
            } else {
                activity.showEmpty()
            }
        }
        activity.binding.layoutRefresh.finishRefresh()
    }
}
