/*
 * Shows each emitted string as a toast on the activity, without filtering or formatting it.
 */
package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

internal class ToastCollector(
    val activity: PersonDetailActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.showToast(value)
    }
}
