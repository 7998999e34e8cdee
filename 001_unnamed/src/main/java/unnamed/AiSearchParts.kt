package unnamed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.base.SelectCoverForAlbumBaseActivity
import com.welririx.trimphotolib.databinding.FragmentAisearchBinding
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/* The AI search page's small parts: its timed tasks, its selection and the thumbnail poller's three views. */

/** Shows the next prompt in the search box's hint. */
class HintRotateTask(private val fragment: AiSearchFragment) : Runnable {
    override fun run() = fragment.rotateHint()
}

/** The list stopped scrolling: the rows now in view get their details (kind 1: a cover picker's gallery, as the other galleries do). */
class ScrollIdleTask(private val host: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) (host as SelectCoverForAlbumBaseActivity<*, *>).galleryLayout?.flushPendingTasks()
        else (host as AiSearchFragment).fetchVisibleDetails()
    }
}

/** The suggestions for what was typed (asked once typing pauses). */
class PromptRequestTask(private val text: String, private val fragment: AiSearchFragment) : Runnable {
    override fun run() = fragment.viewModel.requestPrompts(text)
}

/** The selection changed: selecting starts with the first photo and ends with the last one unselected. */
class SelectChangedHandler(private val fragment: AiSearchFragment) : AiSearchAdapter.OnSelectChangedListener {
    override fun onSelectChanged(selected: List<PhotoItem>) {
        fragment.hintRotateTaskRunning = selected.isNotEmpty()
        fragment.updateSelection(selected)
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.selectState.selectInfo.emit(SelectInfo(selected.isNotEmpty(), ArrayList(selected)))
        }
    }
}

/** A tap on a result's check mark selects it (and starts selecting). */
class ItemChildClickHandler(private val fragment: AiSearchFragment) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        fragment.adapter?.toggleSelection(position)
    }
}

/** A tap on a result: the viewer, or a selection change while selecting. */
typealias ItemClickHandler = AiSearchItemClickListener

/** The rows the thumbnail poller watches. */
class ThumbnailStatusPrompter(private val fragment: AiSearchFragment) : () -> List<PhotoItem> {
    override fun invoke(): List<PhotoItem> = fragment.adapter?.items.orEmpty()
}

/** The positions of the rows in view, or null before the list is laid out. */
class ThumbnailTargetProvider(private val fragment: AiSearchFragment) : () -> IntRange? {
    override fun invoke(): IntRange? {
        val manager = (fragment.binding as FragmentAisearchBinding).rvResult.layoutManager as? GridLayoutManager ?: return null
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        return if (first < 0 || last < first) null else first..last
    }
}

/** Redraws the row whose thumbnail is ready. */
class ThumbnailReloader(private val fragment: AiSearchFragment) : (Long) -> Unit {
    override fun invoke(photoId: Long) {
        fragment.adapter?.notifyItemById(photoId, NotifyType.Notify_Image)
    }
}

/** The photo a "similar photos" search is about, with rounded corners. */
fun android.widget.ImageView.loadImageCorner(url: String?) {
    com.bumptech.glide.Glide.with(this).load(url)
        .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(context, 6f)))
        .into(this)
}
