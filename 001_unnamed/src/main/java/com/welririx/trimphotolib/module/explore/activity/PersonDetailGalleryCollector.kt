/*
 * Ignores each emitted value and asks the activity's gallery layout, when it is present, to flush
 * its pending tasks.
 */
package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.FlowCollector

class PersonDetailGalleryCollector<T>(
    private val activity: PersonDetailActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        activity.galleryLayout?.flushPendingTasks()
    }
}
