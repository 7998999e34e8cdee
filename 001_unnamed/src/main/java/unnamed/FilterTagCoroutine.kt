/*
 * Builds a single-select, wrapping layout holding one tag per filter and appends it to parentView.
 * Invoking suspends until the layout is built on the IO dispatcher, then launches the addView on
 * Main in the given scope. The dialog handles both per-tag clicks and selection changes. The tag
 * whose filter matches currentFilter starts selected.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.views.CommonTag
import com.welririx.trimphotolib.views.SingleSelectFlexboxLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FilterTagCoroutine(
    private val dialog: FilterDialog,
    private val filterList: List<Filter>?,
    private val currentFilter: Filter?,
    private val parentView: ViewGroup
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The caller waits here until the layout exists, and an exception thrown while building
        // comes out of await, so nothing is added.
        val flexboxLayout = createView(scope).await()
        scope.launch(Dispatchers.Main) {
            parentView.addView(flexboxLayout)
        }
    }

    // Builds the tag layout on the IO dispatcher; it is attached on the main thread afterwards
    private fun createView(scope: CoroutineScope) = scope.async(Dispatchers.IO) {
        val context = dialog.context
        val flexLayout = SingleSelectFlexboxLayout(context).apply {
            setOnSelectChangeListener(dialog)
            flexWrap = FlexWrap.WRAP
            setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
            setDividerDrawable(context.getDrawable(R.drawable.search_history_item_divider))
        }
        // A null filterList leaves the layout empty, but it is still added to parentView.
        filterList?.forEach { filter ->
            val filterTag = CommonTag(context, filter).apply {
                id = View.generateViewId()
                setOnClickListener(dialog)
                isSelected = (this.filter.isFilterMatch(currentFilter))
            }
            flexLayout.addView(filterTag)
        }
        flexLayout
    }
}
