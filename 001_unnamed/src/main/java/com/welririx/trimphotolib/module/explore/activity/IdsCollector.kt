/*
 * Removes the photos listed in each emitted Ids value by passing its ids to the activity.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.Ids
import kotlinx.coroutines.flow.FlowCollector

internal class IdsCollector(
    val activity: PersonDetailActivity
) : FlowCollector<Ids> {
    override suspend fun emit(value: Ids) {
        activity.removePhotos(value.ids)
    }
}
