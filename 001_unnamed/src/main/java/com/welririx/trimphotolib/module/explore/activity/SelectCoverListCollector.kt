/*
 * Casts each emission to a list of photo items and passes it unchanged to the activity's
 * selectDayCover.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector

class SelectCoverListCollector<T>(
    private val activity: SelectCoverForPersonActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val personPhotos = value as List<PhotoItem>
        activity.selectDayCover(personPhotos)
    }
}
