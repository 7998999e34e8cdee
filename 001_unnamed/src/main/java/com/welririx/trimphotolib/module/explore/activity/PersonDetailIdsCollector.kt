/*
 * Treats each emission as a list of integer photo ids, shows the not-exist tip through the given
 * scope, then removes those photos from the activity as Long ids.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.showTip

class PersonDetailIdsCollector<T>(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val ids = value as List<Int>
        scope.showTip(activity.getString(R.string.not_exist))
        activity.removePhotos(ids.map { it.toLong() })
    }
}
