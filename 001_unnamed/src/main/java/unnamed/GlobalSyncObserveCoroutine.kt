/*
 * Collects GlobalSyncEvents.globalSyncFlow with the activity's globalSyncCollector, suspending the
 * caller while collection runs.
 */
package unnamed

import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

private suspend fun UnRecognizePicturesActivity.globalSyncObserveCoroutine() {
    GlobalSyncEvents.globalSyncFlow.collect(globalSyncCollector)
}
