/*
 * Shows one sort option as a row with a title and a direction toggle, inflated into this
 * FrameLayout and set up from XML attributes. Tapping the row while it is unselected reports the
 * stored mode and type through sortModeChangeCallback, so the owner can select it. Tapping the
 * direction part flips the mode and reports it again. Selection restyles the title and shows the
 * direction part only while selected.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ItemSortBinding
import unnamed.StringResources
import com.welririx.libstyle.R as StyleR

class SortItem : FrameLayout {
    val binding =
        ItemSortBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_sort, this, true))

    /**
     * Holds the raw mode string. Only "desc" is treated specially, and any other value is shown as
     * ascending.
     */
    private var sortMode = "";
    var sortType = "";
    var sortModeChangeCallback: ((sort: String, sortType: String) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.SortItem, 0, 0)
        val selected = styledAttributes.getBoolean(R.styleable.SortItem_selected, false)
        val sortTitle = styledAttributes.getString(R.styleable.SortItem_sortTitle)
        sortTitle?.let { binding.tvSortBy.text = it }
        styledAttributes.getString(R.styleable.SortItem_sortType)?.let { sortType = it }
        // The attribute mode is only stored here. The direction title and icon are written only by
        // setSortMode, so they keep their inflated text until it is called.
        styledAttributes.getString(R.styleable.SortItem_sortMode)?.let { sortMode = it }
        // Runs the setSelected override below. That override needs binding, which the property
        // initializer has already set before this constructor body runs.
        isSelected = selected;
        styledAttributes.recycle()
        binding.root.setOnClickListener {
            if (!isSelected) {
                sortModeChangeCallback?.invoke(sortMode, sortType)
            }
        }
        binding.sortMode.setOnClickListener { toggleSortMode() }

    }

    fun toggleSortMode() {
        // Anything other than "desc", including an empty or "asc" mode, becomes "desc". For
        // example, "" toggles to "desc" and then to "asc".
        sortMode = when (sortMode) {
            "desc" -> "asc"
            else -> "desc"
        }
        setSortMode(
            sortMode
        )
        sortModeChangeCallback?.let { it(sortMode, sortType) }
    }

    fun setSortMode(mode: String) {
        sortMode = mode
        if (mode == "desc") {
            binding.tvSortModeTitle.text = StringResources.getString(R.string.desc_sort)
            binding.tvSortModeIcon.text = StringResources.getString(StyleR.string.icon_arrow_down)
        } else {
            binding.tvSortModeTitle.text = StringResources.getString(R.string.asc_sort)
            binding.tvSortModeIcon.text = StringResources.getString(StyleR.string.icon_arrow_up)
        }
    }

    fun getSortMode() = sortMode

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            binding.tvSortBy.setTextColor(StringResources.getColorExt(StyleR.color.fn_text_default, this))
            binding.tvSortBy.setTypeface(null, Typeface.BOLD)
            binding.sortMode.visibility = View.VISIBLE
        } else {
            binding.tvSortBy.setTextColor(StringResources.getColorExt(StyleR.color.fn_text_third, this))
            binding.tvSortBy.setTypeface(null, Typeface.NORMAL)
            binding.sortMode.visibility = View.GONE
        }
    }

    fun setSortTitle(title: String) {
        binding.tvSortBy.text = title
    }

    companion object {
        const val DEFAULT_INDEX =0
    }
}
