package com.welririx.trimphotolib.module.main.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.welririx.trimphotolib.R
import unnamed.BottomNavInsetsListener
import com.welririx.libstyle.R as StyleR

/**
 * The bottom bar of the photo library: one tab per page (Photos, Explore, Albums, Settings). A tap tells the
 * listener (also for the tab already selected); [setSelect] marks the page shown. The bar keeps clear of the
 * system navigation bar.
 */
class BottomNavBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Tab(val titleRes: Int) {
        PHOTOS(R.string.pic_lib),
        EXPLORE(R.string.explore),
        ALBUMS(R.string.album_title),
        SETTINGS(R.string.album_manager)
    }

    val basePaddingLeft: Int
    val basePaddingTop: Int
    val basePaddingRight: Int
    val basePaddingBottom: Int
    /** Bottom padding on devices without any navigation keys or visible navigation bar. */
    val fallbackPaddingBottom: Int

    private var listener: ((Tab) -> Unit)? = null
    private val tabViews = Tab.entries.map { tab ->
        TextView(context).apply {
            setText(tab.titleRes)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val pad = (10 * resources.displayMetrics.density).toInt()
            setPadding(0, pad, 0, pad)
            setOnClickListener { listener?.invoke(tab) }
        }
    }

    init {
        orientation = HORIZONTAL
        basePaddingLeft = paddingLeft
        basePaddingTop = paddingTop
        basePaddingRight = paddingRight
        basePaddingBottom = paddingBottom
        fallbackPaddingBottom = paddingBottom + (16 * resources.displayMetrics.density).toInt()
        setBackgroundColor(context.getColor(StyleR.color.fn_bg_surface_bright))
        tabViews.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        setSelect(0)
        ViewCompat.setOnApplyWindowInsetsListener(this, BottomNavInsetsListener(this, context))
    }

    fun setNavBarSelectListener(listener: (Tab) -> Unit) {
        this.listener = listener
    }

    /** Marks the tab at position as the selected one. */
    fun setSelect(position: Int) {
        tabViews.forEachIndexed { index, view ->
            view.isSelected = index == position
            view.setTextColor(
                context.getColor(if (index == position) StyleR.color.fn_text_brand else StyleR.color.fn_text_secondary)
            )
        }
    }
}
