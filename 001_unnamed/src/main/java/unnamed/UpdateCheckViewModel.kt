/*
 * View model for the duplicate and similar photo check. checkStatus sends checkRepeatPhoto with
 * the checkSimilarity flag and returns only whether the request succeeded. getRepeatPhoto fetches
 * page 1 of the results, and the shared flows and fields carry state for observers.
 */
package unnamed

import com.welririx.trimphotolib.bean.RepeatSimilarPhotoResult
import kotlinx.coroutines.flow.MutableSharedFlow

class UpdateCheckViewModel: BaseDataViewModel() {
    var isChecking: Boolean = false
    /**
     * These flows have no replay, so a value emitted while nobody collects is dropped.
     */
    val loadingState = MutableSharedFlow<Array<Int>>()
    val errorState = MutableSharedFlow<String>()
    val successState = MutableSharedFlow<Array<Int>>()
    val resultState = MutableSharedFlow<Boolean>()

    var checkState: CheckPhase = CheckPhase.Checking

    suspend fun checkStatus(simpleCheckFlag: Boolean): Boolean{
        return PhotoHttpUtil.requestNetworkSuspend(
            block = { api.checkRepeatPhoto(hashMapOf<String, Any>("checkSimilarity" to simpleCheckFlag)) },
            showSystemErrorMsg = false,
        ).isSuccess()
    }

    /** The first page of the duplicate groups: enough to tell whether the check found any. */
    suspend fun getRepeatPhoto(): RepeatSimilarPhotoResult? = RequestExecutor.execute { api.getRepeatPhotoList(null, 1) }
}
