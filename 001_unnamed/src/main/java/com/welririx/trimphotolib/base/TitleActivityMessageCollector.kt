/*
 * Shows each string from CacheMaps.messageFlow as a tip whose watch button runs a
 * NavigateToPageAction.
 */
package com.welririx.trimphotolib.base

import com.welririx.trimphotolib.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.NavigateToPageAction
import unnamed.StringResources
import unnamed.showTipsWithAction

class TitleActivityMessageCollector(private val activity: BaseTitleVmActivity<*, *>) : FlowCollector<String> {
    override suspend fun emit(command: String) {
        // A new NavigateToPageAction is built for every message.
        activity.showTipsWithAction(
            command,
            StringResources.getString(R.string.watch),
            NavigateToPageAction()
        )
    }
}
