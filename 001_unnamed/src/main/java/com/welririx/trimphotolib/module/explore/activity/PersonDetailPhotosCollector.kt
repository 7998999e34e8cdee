/*
 * Handles timeline emissions for a person: a null value, or one whose years, months or days list
 * is null or empty, shows the empty state.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.util.Log
import com.welririx.trimphotolib.bean.Photos
import kotlinx.coroutines.flow.FlowCollector
import unnamed.setupPersonDetail
import unnamed.launch

class PersonDetailPhotosCollector<T>(
    private val activity: PersonDetailActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val photos = value as Photos?
        val isEmpty = photos == null ||
            photos.years.isNullOrEmpty() ||
            photos.months.isNullOrEmpty() ||
            photos.days.isNullOrEmpty()
        // One empty level is enough to count as empty; with years and months but no days, nothing
        // is set up.
        if (isEmpty) {
            activity.showEmpty()
            return
        }
        Log.i("GalleryFragment", "photos collect")
        // The non-null assertion holds because a null value already returned above.
        activity.launch { setupPersonDetail(activity, photos!!) }
    }
}
