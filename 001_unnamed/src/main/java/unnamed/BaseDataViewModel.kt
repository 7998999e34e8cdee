package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.FragmentPageParam
import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

open class BaseDataViewModel : ApiHolderViewModel() {
    /** The selection on the duplicate-check pages. */
    val events = MutableSharedFlow<SelectInfo<Any?>?>()
    @JvmField var dirty = false
    /**
     * NONE gives unsynchronized initialisation, so concurrent first access may build more than one
     * DefData.
     */
    @get:JvmName("defDataHolder")
    val defData by lazy(LazyThreadSafetyMode.NONE) { DefData() }

    /** The pages' names for [defData] and [dirty]. */
    fun getDefData(): DefData = defData
    val isDirty: Boolean get() = dirty

    /** Whether the check under way is the similar-photo one (from the pager id a check page was opened with): [dirty]. */
    var isSimilar: Boolean
        get() = dirty
        set(value) { dirty = value }

    /**
     * Opens the duplicate-check screen where it stands: the results when the server holds duplicate
     * groups, else the check's entry page. The page's collectors subscribe as it starts, after the request has
     * gone out, and a flow without replay drops what nobody collects: a quicker answer waits for them.
     */
    suspend fun updateSimilarCount() {
        val groups = RequestExecutor.execute { api.getRepeatPhotoList(null, 1) }
        showContent()
        val flow = if (groups != null && groups.list.isNotEmpty()) defData.initPageFlow else defData.checkPageFlow
        flow.subscriptionCount.first { it > 0 }
        flow.emit(FragmentPageParam())
    }

    /** Forgets the last check's kind: the next check is chosen afresh. */
    fun removeAllResult() {
        dirty = false
    }
    inner class DefData {
        val primary = MutableSharedFlow<Any?>()
        val secondary = MutableSharedFlow<Any?>()
        val tertiary = MutableSharedFlow<Any?>()
        val quaternary = MutableSharedFlow<Any?>()

        /** The duplicate-check screen's names: the check's status page, its results, its entry page and the title. */
        val pageParamFlow get() = primary
        val initPageFlow get() = tertiary
        val checkPageFlow get() = secondary
        val titleFlow get() = quaternary

        /** [primary] (the scan-status page's parameters) for callers outside a coroutine. */
        val value: Emitter get() = Emitter(primary)
    }

    /** Emits on the view model's scope, so a click handler can hand a page its parameters. */
    inner class Emitter(private val flow: MutableSharedFlow<Any?>) {
        fun emit(item: Any?) {
            val pager = (item as? FragmentPageParam)?.param?.getString("pager_id")
            pager?.let { isSimilar = it == Global.scanConfig.similarPagerId }
            viewModelScope.launch {
                // A check page's button starts its check on the NAS before the check's status page shows.
                if (pager != null) PhotoHttpUtil.requestNetworkSuspend { api.checkRepeatPhoto(hashMapOf<String, Any>("checkSimilarity" to isSimilar)) }
                flow.emit(item)
            }
        }
    }
   open suspend fun withDispatcher(): Any? = TaskRunner.execute { defData }
}
