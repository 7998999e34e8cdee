package com.welririx.trimphotolib.module.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutBottomNavBarBinding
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
    private val binding = LayoutBottomNavBarBinding.inflate(LayoutInflater.from(context), this)
    /** The tabs' items (layout_bottom_nav_bar), in Tab order. */
    private val tabViews = listOf(binding.ngPic, binding.ngExplore, binding.ngAlbum, binding.ngSetting)

    init {
        orientation = HORIZONTAL
        basePaddingLeft = paddingLeft
        basePaddingTop = paddingTop
        basePaddingRight = paddingRight
        basePaddingBottom = paddingBottom
        fallbackPaddingBottom = paddingBottom + (16 * resources.displayMetrics.density).toInt()
        setBackgroundColor(context.getColor(StyleR.color.fn_bg_surface_bright))
        tabViews.forEachIndexed { index, view -> view.setOnClickListener { listener?.invoke(Tab.entries[index]) } }
        setSelect(0)
        ViewCompat.setOnApplyWindowInsetsListener(this, BottomNavInsetsListener(this, context))
    }

    fun setNavBarSelectListener(listener: (Tab) -> Unit) {
        this.listener = listener
    }

    /** Marks the tab at position as the selected one. */
    fun setSelect(position: Int) {
        tabViews.forEachIndexed { index, view -> view.isSelected = index == position }
    }
}
