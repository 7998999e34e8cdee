/*
 * Shows upload tips on this activity for each progressFlow emission and suspends while it
 * collects.
 */
package unnamed

import com.welririx.trimphotolib.module.main.PhotoActivity

private suspend fun PhotoActivity.observeTaskFlows() {
    PhotoUploadHelper.progressFlow.collect(
        UploadTipsCollector(this@observeTaskFlows)
    )
}
