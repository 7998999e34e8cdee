/*
 * Builds a single-select flexbox of CommonTag views, one per Filter in list, on an IO-dispatched
 * child coroutine, then adds that layout to tagGroup from a coroutine launched on the main
 * dispatcher. The FilterDialog receiver listens for selection changes on the layout and for clicks
 * on every tag. coroutineScope does not return until both the build and the add have finished.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.views.CommonTag
import com.welririx.trimphotolib.views.SingleSelectFlexboxLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun FilterDialog.createSubTagCoroutine(
    list: List<Filter>?,
    newSubtag: Filter?,
    tagGroup: ViewGroup
): Unit = coroutineScope {
    val deferred = async(Dispatchers.IO) {
        val ctx = context
        SingleSelectFlexboxLayout(ctx).apply {
            setOnSelectChangeListener(this@createSubTagCoroutine)
            // Wrap lines and show dividers between items
            setFlexWrap(1)
            setShowDivider(2)
            setDividerDrawable(ctx.getDrawable(R.drawable.search_history_item_divider))
            // A null list still produces an empty layout, and that layout is still added to
            // tagGroup.
            list?.let {
                for (temp in it) {
                    val subtag = CommonTag(ctx, temp)
                    subtag.id = View.generateViewId()
                    subtag.setOnClickListener(this@createSubTagCoroutine)
                    // A tag starts selected only when its filter matches newSubtag, so several
                    // tags can start selected if more than one matches.
                    subtag.isSelected = subtag.filter.isFilterMatch(newSubtag)
                    addView(subtag)
                }
            }
        }
    }
    val layout = deferred.await()
    launch(Dispatchers.Main) {
        tagGroup.addView(layout)
    }
}
