package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

class UpdateCheckViewModel: BaseDataViewModel() {
    var isChecking: Boolean = false
    val loadingState = MutableSharedFlow<Any>()
    val errorState = MutableSharedFlow<Any>()
    val successState = MutableSharedFlow<Any>()
    val resultState = MutableSharedFlow<Any>()

    var checkState: CheckPhase = CheckPhase.Checking

    /**
     * Shows no loading indicator and reports only whether the response succeeded; any failure
     * details are dropped.
     */
    suspend fun checkStatus(simpleCheckFlag: Boolean): Boolean{
        return PhotoHttpUtil.requestNetworkSuspend(
            block = { api.checkRepeatPhoto(hashMapOf<String, Any>("checkSimilarity" to simpleCheckFlag)) },
            showSystemErrorMsg = false,
        ).isSuccess()
    }
}
