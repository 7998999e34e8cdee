package unnamed

import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.AiStatusResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The duplicate/similar check entry page's view model: the AI recognition status it asks about
 * first, and starting a check on the server (reported on [isCheckFinished]).
 */
open class AiViewModel : BaseViewModel() {
    val api: TrimPhotoApi
        get() = PhotoHttpUtil.getApiService()

    /** The last AI recognition status; [aiStatus] is the page's name for it. */
    var aiStatusResult: AiStatusResult? = null
    val aiStatus: AiStatusResult?
        get() = aiStatusResult

    /** Whether the server took the check request; true moves the page on to the check's status. */
    val isCheckFinished = MutableSharedFlow<Boolean>()

    /** Starts a duplicate check, with similar photos when [checkSimilarity]. */
    suspend fun refreshSimilar(checkSimilarity: Boolean) {
        val accepted = PhotoHttpUtil.requestNetworkSuspend(
            block = { api.checkRepeatPhoto(hashMapOf<String, Any>("checkSimilarity" to checkSimilarity)) },
        ).isSuccess()
        isCheckFinished.emit(accepted)
    }

    companion object {
        /** The check request's raw answer (Java callers pass their continuation). */
        @JvmStatic
        suspend fun requestCheckRepeat(viewModel: AiViewModel, checkSimilarity: Boolean): Any? =
            CheckRepeatContinuation(viewModel).requestCheckRepeat(checkSimilarity)
    }
}
