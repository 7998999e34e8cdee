package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.FilterResult
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.SearchActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The search result page's small parts: its bottom bar's progress, the filter, retry and "search with text"
 * actions, and the tasks it posts.
 */

/**
 * Follows the long selection actions of the bottom bar (delete, download, add to album, ...): [onStart] when one
 * begins (the loading dialog with its text), [onFinish] when it ends, [onRefresh] when the results changed.
 */
class BottomOperationHelper(
    private val owner: LifecycleOwner,
    private val context: Context,
    private val onStart: (String?) -> Unit,
    private val onFinish: () -> Unit,
    private val onRefresh: () -> Unit
) {
    fun bind(viewModel: BaseViewModel) {
        owner.flowLaunch { viewModel.defUI.showLoadingDialog.collect { onStart(it) } }
        owner.flowLaunch { viewModel.defUI.dismissLoadingDialog.collect { onFinish() } }
        if (viewModel is SearchViewModel) {
            owner.flowLaunch { viewModel.operationState().refreshEvent.collect { onRefresh() } }
        }
    }
}

/** An action began: the page shows its loading dialog. */
class OperationStartCallback(private val activity: SearchResultActivity, private val kind: Int) : (String?) -> Unit {
    override fun invoke(text: String?) {
        activity.showLoadingDialog(text.orEmpty())
    }
}

/** An action ended: the dialog goes and the selection is left. */
class OperationFinishCallback(private val activity: SearchResultActivity) : () -> Unit {
    override fun invoke() {
        activity.dismissLoadingDialog()
        activity.exitSelectMode()
        activity.updateBottomOperation(ArrayList())
    }
}

/** The results changed: the search runs again. */
class OperationRefreshCallback(private val activity: SearchResultActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshSearch()
    }
}

/** Shows the bar of actions for [selected] (hides it when empty). */
class BottomOperationUpdateTask(
    private val activity: SearchResultActivity,
    private val selected: ArrayList<PhotoItem>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.operationState().selectInfo.emit(
            com.welririx.trimphotolib.bean.SelectInfo(selected.isNotEmpty(), selected)
        )
    }
}

/** Photos deleted or moved to the recycle bin elsewhere leave the results. */
class RemovePhotosTask(
    private val activity: SearchResultActivity,
    private val ids: List<Long?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val removed = HashSet(ids)
        val days = activity.filterRemovedPhotos(activity.dayPhotos, removed)
        val months = activity.filterRemovedPhotos(activity.monthPhotos, removed)
        activity.dayPhotos = days
        activity.monthPhotos = months
        if (days.none { it.itemType == ItemType.Nomal }) {
            activity.showEmpty()
        } else {
            activity.switchGroupMode(activity.gridMode)
        }
    }
}

/** The filters the NAS recommends for the current search. */
class RecommendFilterTask(
    private val viewModel: SearchViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestRecommendFilters()
    }
}

/** Once the page is on screen, the tags row scrolls to show the last tag. */
class AttachedToWindowTask(private val activity: SearchResultActivity) : Runnable {
    override fun run() {
        activity.binding.svContainer.post(SearchTagScrollAction(activity))
    }
}

/** After the tags are laid out, the row scrolls to its end so the last tag shows. */
class SearchTagScrollAction(private val activity: SearchResultActivity) : Runnable {
    override fun run() {
        activity.binding.svContainer.fullScroll(View.FOCUS_RIGHT)
    }
}

/** "Filter": the filter dialog over the current search; closing it with changes searches again. */
class FilterClickListener(private val activity: SearchResultActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            val filters = viewModel.requestNetwork { viewModel.api.getSearchFilterList("1") }?.list ?: return@launch
            FilterDialog(activity, com.welririx.libstyle.R.style.inputDialog).apply {
                mContext = activity
                searchRequest = viewModel.searchRequest
                this.filters = filters.flatMap { it.toFilters() }
                setOnDismissListener(SearchDismissListener(activity))
            }.show()
        }
    }
}

/** Each value of a filter of the NAS's list as a [com.welririx.trimphotolib.bean.Filter], its sub-filters (the i-th entry of subFilter: a country's cities) below it. */
fun FilterResult.FilterInfo.toFilters(): List<com.welririx.trimphotolib.bean.Filter> = filterValues.mapIndexed { i, value ->
    com.welririx.trimphotolib.bean.Filter(filterName, value, filterBindingValues.getOrElse(i) { value }, subFilter?.getOrNull(i)?.toFilters())
}

/** "Search with text" in the empty results: the search page with the current words. */
class SearchWithTextClickAction(private val activity: SearchResultActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        SearchActivity.start(activity, activity.viewModel.searchRequest)
        activity.finish()
    }
}

/** Building spans of text. */
object SpanUtils {
    /** [text] as a whole link in [color] that runs [action] when tapped. */
    fun buildClickableSpan(text: String, color: Int, action: () -> Unit): SpannableString =
        SpannableString(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = action()

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /** A tip whose [middle] part stands out between [start] and [end] (see [buildColoredText]). */
    fun buildHighlightTip(start: String, middle: String?, end: String?): SpannableStringBuilder = buildColoredText(start, middle, end)
}
