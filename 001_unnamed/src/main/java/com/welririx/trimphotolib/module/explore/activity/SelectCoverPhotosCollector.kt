/*
 * Uses the same emptiness rule as the person detail collector: a null timeline, or one with null
 * or empty years, months or days, shows the empty state. Otherwise it logs the collect and binds
 * the photos to the activity directly, with no launch.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.util.Log
import com.welririx.trimphotolib.bean.Photos
import kotlinx.coroutines.flow.FlowCollector

class SelectCoverPhotosCollector<T>(
    private val activity: SelectCoverForPersonActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val photos = value as Photos?
        val isEmpty = photos == null ||
            photos.years.isNullOrEmpty() ||
            photos.months.isNullOrEmpty() ||
            photos.days.isNullOrEmpty()
        if (isEmpty) {
            activity.showEmpty()
            return
        }
        Log.i(activity.tag, "photos collect")
        activity.bindPhotos(photos!!)
    }
}
