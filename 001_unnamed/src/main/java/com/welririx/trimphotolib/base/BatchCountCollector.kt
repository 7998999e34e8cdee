/*
 * Turns each batch count from CacheMaps.batchCountFlow into a tip on BaseTitleVmActivity, whose
 * watch button runs OpenTransPageAction with NavContext.BACKUP_CARD.
 */
package com.welririx.trimphotolib.base

import com.welririx.trimphotolib.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.NavContext
import unnamed.OpenTransPageAction
import unnamed.StringResources
import unnamed.showTipsWithAction

class BatchCountCollector(private val activity: BaseTitleVmActivity<*, *>) : FlowCollector<Int> {
    override suspend fun emit(command: Int) {
        // The count is passed twice, to choose the plural form and as the format argument.
        activity.showTipsWithAction(
            StringResources.getQuantityString(R.plurals.batch_download, command, command),
            StringResources.getString(R.string.watch),
            { OpenTransPageAction()(activity, NavContext.BACKUP_CARD) }
        )
    }
}
